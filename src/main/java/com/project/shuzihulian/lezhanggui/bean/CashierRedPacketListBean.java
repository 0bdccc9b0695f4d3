/*
 * Holds a count and rows of fund records whose amount and time are strings; both nested classes
 * are non-static inner classes.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.ArrayList;

public class CashierRedPacketListBean {

    public int code;
    public String message;
    public DataBean data;

    public class DataBean {

        /**
         * A Double, so it is null rather than 0 while unset.
         */
        public Double count;
        public ArrayList<ActivitiesBean> rows;


        public class ActivitiesBean {

            public String fundId;
            public String recordTime;
            public String amount;
            public String takeStatus;
            public String remark;
            public String title;

        }
    }
}
