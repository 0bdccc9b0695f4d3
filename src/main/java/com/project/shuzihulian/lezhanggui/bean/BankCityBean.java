/*
 * Carries a code, a message and a list of cities, each an int cityCd with its name cityNm.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class BankCityBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int cityCd;
        public String cityNm;

    }
}
