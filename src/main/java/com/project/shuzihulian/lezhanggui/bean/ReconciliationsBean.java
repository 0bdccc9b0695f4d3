/*
 * Holds a reconciliation summary response as plain public fields with no logic: a status code, a
 * message and one DataBean with the totals. Both classes are Serializable, so the whole object
 * graph can be written with Java serialization.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class ReconciliationsBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * Boxed Long, so it is null when no value was set, and auto-unboxing it to long then
         * throws NullPointerException.
         */
        public Long checkAccountStartTime;
        public Long checkAccountEndTime;
        /**
         * Every figure from here down is a String, so a caller must parse it before doing any
         * arithmetic or comparison, and must handle null and non-numeric text.
         */
        public String personName;
        public String count;
        public String cashCount;
        public String refundCount;
        public String refundMoneyCount;
        public String cashMoney;
        public String discount;
        public String discountCount;
        public String discountMoney;
        public String consumptionMoneyCount;
        public String consumptionMoney;
        public String rechargeMoneyCount;
        public String rechargeMoney;
        public String aboutSettleMoney;
        public String receivedMoney;
        public String refundMoney;
        public String storeName;
        public String unionpay;
        public String unionpayCount;
        public String uqrcodepayMoney;
        public String uqrcodepayCount;
        public String wxpayMoney;
        public String uQRCODEPAYPay;
        public String uQRCODEPAYCount;
        public String wxpayCount;
        public String alipay;
        public String alipayCount;

        public String alipayMoney;
        public String unionpayMoney;
        public String weChatPay;
        public String weChatPayCount;

        public String cash;
        public String allRefundMoney;
        public String allRefundCount;
        public String orderCount;
        public String orderMoney;
        public String receivedMoneyNoRefund;
        public String sumAboutCost;
    }
}
