/*
 * Carries a code, a message and a list of provinces, each an int provCd with its name provNm.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class BankProvinceBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int provCd;
        public String provNm;

    }
}
