/*
 * Holds the current user's record inside the status code and message envelope, with every level
 * Serializable. The DataBean has the same String fields as a StaffBean entry, plus alias.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class UserInfoBean  implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String alias;
        public String refundPassword;
        public String salt;
        public String groupId;
        public String enable;
        public String createTime;
        public String storeAddress;
        public String groupName;
        public String name;
        public String role;
        public String groupLeader;
        public String storeId;
        public String phone;
        public String personId;
        public String username;
        public String password;
        public String merchantType;
        public String merchantName;
        public String picture;
        public String storeName;

    }
}
