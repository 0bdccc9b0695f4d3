/*
 * Holds a paged list of cashier records under a code and message; each record carries person,
 * store, group and merchant fields as strings. Every level is Serializable, so a whole page or a
 * single record can go through Java serialization.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class CashierBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable{

        public int count;
        public int page;
        public int size;
        public List<ListBean> list;

        public static class ListBean implements Serializable{

            public String phone;
            public String enable;
            public String storeAddress;
            public String picture;
            public String personId;
            public String storeId;
            public String password;
            public String merchantName;
            public String role;
            public String name;
            public String merchantType;
            public String refundPassword;
            public String storeName;
            public String username;
            public String groupName;
            public String groupId;
            /**
             * The only int in a record; it stays 0 until assigned.
             */
            public int ZhangDanType;
        }
    }
}
