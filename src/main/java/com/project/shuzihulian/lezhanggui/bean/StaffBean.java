/*
 * Holds a paged staff list: a status code, a message and a DataBean with page, size, count and the
 * staff entries. Every level is Serializable, so the full list can be written with Java
 * serialization. Each entry keeps all its values as Strings, including ids, flags and timestamps.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class StaffBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int page;
        public int size;
        public int count;
        /**
         * Named list here, while ShopListBean and StoreListMessage name their paged collection
         * rows, so each one must be read by its own name.
         */
        public List<ListBean> list;

        public static class ListBean  implements Serializable{

            public String refundPassword;
            public String salt;
            public String personId;
            public String groupId;
            /**
             * A String, not a boolean, so any check on it compares text.
             */
            public String enable;
            public String createTime;
            public String username;
            public String name;
            public String role;
            public String groupLeader;
            public String storeId;
            public String phone;
            public String password;
            public String merchantName;
            public String merchantType;
            public String storeAddress;
            public String groupName;
            public String picture;
            public String storeName;
        }
    }
}
