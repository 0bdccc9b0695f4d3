/*
 * Carries a code, a message and a list of entries holding only lbnkCdNm; this class is not
 * Serializable.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.List;

public class BankNameBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String lbnkCdNm;

    }
}
