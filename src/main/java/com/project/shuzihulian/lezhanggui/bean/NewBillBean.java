package com.project.shuzihulian.lezhanggui.bean;

import java.util.List;

/**
 * Reply of selectBill: one page of bills (20 rows a page) with the totals of the whole query.
 */
public class NewBillBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Number of bills the query matches over all pages.
         */
        private int count;
        private double income;
        /**
         * Estimated fee (预估手续费) of the matched bills.
         */
        private double aboutCost;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public double getIncome() {
            return income;
        }

        public double getAboutCost() {
            return aboutCost;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String orderId;
            private String orderno;
            /**
             * Success, Failure, TradingClosed, RefundOrder or DuringPayment.
             */
            private String status;
            /**
             * WeChatPay, AliPay, Cash, Unionpay or UQRCODEPAY.
             */
            private String payType;
            /**
             * "1" and "2" mark a member recharge.
             */
            private String rechargeType;
            private double orderMoney;
            private double receivedMoney;
            /**
             * Milliseconds since the epoch.
             */
            private long createTime;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderno() {
                return orderno;
            }

            public String getStatus() {
                return status;
            }

            public String getPayType() {
                return payType;
            }

            public String getRechargeType() {
                return rechargeType;
            }

            public double getOrderMoney() {
                return orderMoney;
            }

            public double getReceivedMoney() {
                return receivedMoney;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
