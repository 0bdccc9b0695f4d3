/*
 * Holds a status code, a message and one Serializable DataBean. Amounts and rates are doubles,
 * while the account and card fields are Strings.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class TiXianBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * Primitive numbers such as this one read 0 when no value was set, never null.
         */
        public int d0Times;
        public String bnkAcnm;
        public double withDrawAmount;
        public String depositbank;
        public double balance;
        public double todayRevenue;
        public String image;
        public String stlOac;
        public double withdrawRate;
        public String cardType;
        public int signCode;
    }
}
