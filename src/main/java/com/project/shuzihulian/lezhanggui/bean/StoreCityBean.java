/*
 * Holds a status code, a message and a list of city entries, each pairing cityName with mercCity.
 * The outer class is Serializable.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class StoreCityBean   implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String cityName;
        public String mercCity;
    }
}
