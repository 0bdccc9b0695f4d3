/*
 * Holds a paged store list, with page, size, count and rows, inside the status code and message
 * envelope. Every level is Serializable.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class StoreListMessage implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int page;
        public int size;
        public int count;
        public List<RowsBean> rows;

        public static class RowsBean implements Serializable {

            /**
             * Ids and createTime are Strings here, unlike the int ids and long createTime in
             * StoreDetailsBean, so moving values between the two types needs conversion.
             */
            public String sellerId;
            public String storeId;
            public String createTime;
            public String storeAddress;
            public String enable;
            public String storePictureUrl;
            public String storeName;
            public String aliStoreId;
            public String storePhone;
        }
    }
}
