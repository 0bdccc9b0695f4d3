/*
 * Holds a status code, a message and a list of province entries. mercProv is an int, while the
 * city and area beans keep their codes as Strings.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class StoreProvinceBean  implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int mercProv;
        public String provName;
    }
}
