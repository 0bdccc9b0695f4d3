/*
 * Holds one store's full detail record as public fields: a status code, a message and a DataBean
 * with store, contact, photo and bank fields. sellerId and storeId are ints and createTime is a
 * long here, while StoreListMessage keeps the same ids and createTime as Strings.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class StoreDetailsBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String storePhoto;
        /**
         * Primitive int, so it reads 0 when no value was set.
         */
        public int sellerId;
        public String scenePhoto;
        public int storeId;
        /**
         * Primitive long, so it reads 0 when no value was set.
         */
        public long createTime;
        public String stoeAreaCod;
        public String storeNo;
        public String storeAddress;
        public String enable;
        public String bankPhoto;
        public String storeName;
        public String failMsg;
        public String linkUser;
        public String isD1;
        public String pmcArea;
        public String wcLbnkNo;
        public String storePhone;
        public String bankUserName;
        public String storeAddressInfo;
        public String linkUserPhone;
        public String subBranch;
        public String bankName;
        public String bankNo;
        public String settleSign;
        public String cashierPhoto;
    }
}
