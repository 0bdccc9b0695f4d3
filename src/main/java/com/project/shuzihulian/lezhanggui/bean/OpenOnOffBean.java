/*
 * Carries one status string; DataBean is a non-static inner class.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class OpenOnOffBean {

    public int code;
    public String message;
    public DataBean data;


    public class DataBean {

        public String status;

    }
}
