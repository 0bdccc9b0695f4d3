/*
 * Holds one check record with its id, person, seller and totals; the two times are boxed Longs, so
 * they can be null, while updateTime is a string.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class ReconciliationTImeBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String checkAccountRecordId;
        public String personId;
        public String sellerId;
        public Long checkAccountEndTime;
        public Long createTime;
        public String updateTime;
        public String orderCount;
        public String orderMoney;
        public String discountCount;
        public String discountMoney;
    }
}
