/*
 * Holds a status code, a message and two int counts, which read 0 when no value was set.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class UserCenterBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int personCount;
        public int organizationCount;
    }
}
