/*
 * Holds a login result: a code and message outside, and inside the session's store, person, group,
 * channel and device settings, including a token. Flags such as openBlueTooth, isVoice and
 * isAutoPrint are strings, not booleans.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable{

        public String storeId;
        public String openBlueTooth;
        public String groupId;
        public String name;
        public String role;
        public String storeName;
        public String fullName;
        /**
         * An int code separate from the outer code; setting one leaves the other unchanged.
         */
        public int code;
        public String sellerId;
        public String storeAddress;
        public String stlSign;
        public String requireSign;
        public String phone;
        public String groupName;
        public String legalPerson;
        public String channel;
        public String isAutoPrint;
        public String token;
        public String personInfoId;
        public String isVoice;
        public String isStandard;
        public String currentChannel;
        public String printCount;

    }
}
