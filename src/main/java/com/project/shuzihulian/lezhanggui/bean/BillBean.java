/*
 * Holds a paged bill listing in three levels: page counters, then groups per date with an income
 * total, then the orders in each group. Money values inside orders are strings, while the group
 * income is a double.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.List;

public class BillBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int count;
        public int page;
        public int size;
        /**
         * pageCount sits beside page and size, and none of them is computed here, so all three
         * come from whoever fills the object.
         */
        public int pageCount;
        public List<ListBeanX> list;


        public static class ListBeanX {

            public String date;
            public double income;
            public List<ListBean> list;

            public static class ListBean {

                public String createTime;
                public String orderId;
                public String orderMoney;
                public String paidMoney;
                public String receivedMoney;
                public String receivedStore;
                public String payType;
                public String payTime;
                public String status;
                public String tradingChannel;
                public String refundMoney;
                public String personInfoId;

            }
        }
    }
}
