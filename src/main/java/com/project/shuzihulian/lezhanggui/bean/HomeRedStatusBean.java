/*
 * Holds an activity count with activitySwitch and personBlack values stored as strings, not
 * booleans.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class HomeRedStatusBean {

    public int code;
    public String message;
    public DataBean data;


    public static class DataBean {

        public int activityCount;
        public String activitySwitch;
        public String personBlack;

    }
}
