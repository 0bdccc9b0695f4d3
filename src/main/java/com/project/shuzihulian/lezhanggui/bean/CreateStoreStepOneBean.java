/*
 * Collects first-step store data: province, city and area each as a code with its name, plus the
 * store's address, name, phones and person in charge.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class CreateStoreStepOneBean {
    public String areaCode;
    public String areaName;
    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String provinceName;
    public String storeAddressDetails;
    public String storeName;
    public String storePersonInCharge;
    public String storePersonInChargePhone;
    public String storePhone;
}
