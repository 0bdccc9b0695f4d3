/*
 * Holds red-packet totals, account details and a list of activities; the Double totals are null,
 * not zero, while unset. DataBean and ActivitiesBean are non-static, so each instance is tied to
 * an enclosing one.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.ArrayList;

public class CashierRedPacketBean {

    public int code;
    public String message;
    public DataBean data;


    public class DataBean {

        public Double totalAmount;
        public Double totalCashAmount;
        public String account;
        public String accountName;
        public String accountImage;
        public Double restAmount;
        public String activityName;
        public ArrayList<ActivitiesBean> activities;


        public class ActivitiesBean {

            public String activityId;
            public String activityName;

        }
    }
}
