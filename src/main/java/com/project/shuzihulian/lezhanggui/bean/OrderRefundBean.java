/*
 * Holds one order's refund view: money fields, payment type and time, status, group and seller,
 * all strings. Here data is a single DataBean, not a list.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class OrderRefundBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;
    public static class DataBean implements Serializable {
        public String orderId;
        public String orderMoney;
        public String cashier;
        public String paidMoney;
        public String receivedMoney;
        public String refundMoney;
        public String receivedStore;
        public String discount;
        public String officialDiscount;
        public String payType;
        public String payTime;
        public String status;
        public String createTime;
        public String group;
        public String sellerId;
        public String personInfoId;
    }
}
