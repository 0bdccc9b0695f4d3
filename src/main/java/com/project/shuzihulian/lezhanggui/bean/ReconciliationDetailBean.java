/*
 * Holds paged check-record details in three levels: page counters, then date groups with a double
 * income and an aboutCost string, then the orders in each group. aboutCost appears both on the
 * group and on each order; the two are separate fields and nothing here links them.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.List;

/*查询核对记录详情*/
public class ReconciliationDetailBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int count;
        public int page;
        public int size;
        public int pageCount;
        public List<ListBeanX> list;
        public static class ListBeanX {

            public String date;
            public double income;
            public String aboutCost;
            public List<ListBean> list;
            public static class ListBean {

                public String orderId;
                public String orderMoney;
                public String cashier;
                public String paidMoney;
                public String refundMoney;
                public String receivedMoney;
                public String receivedStore;
                public String equipmentNumber;
                public String discount;
                public String officialDiscount;
                public String payType;
                /**
                 * paymentType is a field apart from payType; setting one leaves the other
                 * unchanged.
                 */
                public String paymentType;
                public String payTime;
                public String status;
                public String createTime;
                public String storeId;
                public String sellerId;
                public String personInfoId;
                public String aboutCost;

            }
        }
    }
}
