/*
 * Holds a home summary: the received money total as a double plus refund and overall counts.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class HomeBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public double sumReceivedMoney;
        public int refundCount;
        public int allCount;
    }
}
