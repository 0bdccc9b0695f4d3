/*
 * Holds a status code, a message and a DataBean with a count and rows of entries keyed by
 * storeName, suonaId, sellerId and storeId, each with a sound int. It has no page or size fields,
 * unlike the other paged beans.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class YunLaBaBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int count;
        public List<RowsBean> rows;

        public static class RowsBean implements Serializable{

            public String storeName;
            public String suonaId;
            public int sound;
            public int sellerId;
            public int storeId;
        }
    }
}
