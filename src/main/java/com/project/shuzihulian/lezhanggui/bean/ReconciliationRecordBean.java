/*
 * Holds a page of check records; each row has an id, received money and counts as strings and an
 * end time as a primitive long, so an unset time is 0.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.List;

/*核对记录*/
public class ReconciliationRecordBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int count;
        public int page;
        public int size;
        public List<ListBeanX> rows;
        public static class ListBeanX {

            public String checkAccountRecordId;
            public String receivedMoney;
            public long checkAccountEndTime;
            public String orderCount;
            public String receivedCount;

        }
    }
}
