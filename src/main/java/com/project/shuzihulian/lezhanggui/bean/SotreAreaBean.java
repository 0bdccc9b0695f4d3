/*
 * Holds a status code, a message and a list of area entries, each pairing areaName with mercArea.
 * The outer class is Serializable.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class SotreAreaBean   implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String areaName;
        public String mercArea;
    }
}
