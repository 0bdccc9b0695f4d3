/*
 * Holds a page of settlement records plus a month settlement total; record money, fee and status
 * values are strings. Each level is Serializable.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class JieSuanBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable{

        public int page;
        public int count;
        public int pageCount;

        public double monthSettleMoney;
        /**
         * A List of ListBean named date, not a date value; the records of this page live here.
         */
        public List<ListBean> date;
        /**
         * total is kept apart from count and pageCount, and nothing here relates them.
         */
        public int total;

        public static class ListBean implements Serializable{

            public String settleRecordId;
            public String storeId;
            public String channelType;
            public String sellerId;
            public String poundAge;
            public String settlePeriod;
            public String paytime;
            public String transferDate;
            public String settleMoney;
            public String settleStatus;
            public String settlementStatus;
            public String settlementDate;
            public String withdrawId;
            public String settlementAmount;



        }
    }
}
