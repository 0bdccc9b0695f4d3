/*
 * Holds a list of order detail entries with money, discount, payer and status fields as strings
 * and a canRefund boolean. Each level is Serializable.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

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
        public String status;
        public String createTime;
        public String payer;
        public boolean canRefund;
        /**
         * Starts as "0" instead of null, so it reads "0" until assigned.
         */
        public String payTime ="0";
        public String personInfoId;

        public String orderRemark;

    }
}
