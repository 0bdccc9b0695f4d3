/*
 * Carries a code, a message and a list of url and name entries; the non-static DataBean ties each
 * entry to an enclosing instance.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class AllowLoginBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public class DataBean implements Serializable{

        public String url;
        public String name;

    }
}
