/*
 * Holds bank settlement data: bank, card number, account name, branch, settlement type and the
 * bank's province, city and area as code and name pairs.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class CreateStoreStepTwoBean {
    public String bank;
    public String bankAreaCode;
    public String bankAreaName;
    public String bankCardNumber;
    public String bankCityCode;
    public String bankCityName;
    public String bankProvinceCode;
    public String bankProvinceName;
    public String lbnkNo;
    public String openAccountName;
    public String settlementType;
    public String subBranchName;
}
