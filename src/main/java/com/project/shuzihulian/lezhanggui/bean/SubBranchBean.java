/*
 * Holds a status code, a message and a list of entries, each with the strings lbnkNo and lbnkNm.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.List;

public class SubBranchBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String lbnkNo;
        public String lbnkNm;
    }
}
