/*
 * Holds one payment result: order id, amounts, discounts, pay type and time, status and seller,
 * all as strings. Outer and inner classes are Serializable, so the result can be passed whole.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class PayResultBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String orderId;
        public String orderMoney;
        public String cashier;
        public String paidMoney;
        public String receivedMoney;
        public String receivedStore;
        public String discount;
        public String officialDiscount;
        public String payType;
        public String payTime;
        public String status;
        public String createTime;
        public String sellerId;
        public String personInfoId;

    }
}
