/*
 * Holds a status code, a message and a single requireSign string.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class SignBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String requireSign;
    }
}
