/*
 * Holds the totals for a printed check summary as private string fields behind plain getters and
 * setters. Each getter returns its field as stored and each setter overwrites it, with no parsing,
 * checks or derived values, so an unset field reads as null. Money and count values are text, so
 * any sum or comparison needs the caller to parse them. Several fields look alike but are
 * separate, such as alipay and alipayMoney, cash and cashMoney, weChatPay and wxpayMoney, and
 * uQRCODEPAYCount and uqrcodepayCount; writing one never changes another.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class ReconciliationPrinterBean implements Serializable {

    /**
     * Returns the amount stored by setReceivedMoneyNoRefund; receivedMoney and refundMoney are not
     * consulted, so the two can disagree.
     */
    public String getReceivedMoneyNoRefund() {
        return receivedMoneyNoRefund;
    }

    public void setReceivedMoneyNoRefund(String receivedMoneyNoRefund) {
        this.receivedMoneyNoRefund = receivedMoneyNoRefund;
    }

    /**
     * Settlement estimate; no setter here computes it from the cost or received fields.
     */
    private String aboutSettleMoney;

    private String sumAboutCost;//交易成本 (总交易费用)
    private String uQRCODEPAYCount;//扫码  数量
    private String uQRCODEPAYPay;//扫码  交易金额
    private String personName;//操作人
    private String storeName;//商家名称
    private String orderCount;//总交易笔数
    private String discountMoney;//优惠总金额
    /**
     * The money and count fields below come in pairs per payment kind, each stored and read on its
     * own.
     */
    private String alipayMoney;
    private String wxpayMoney;
    private String wxpayCount;
    private String uqrcodepayMoney;
    private String uqrcodepayCount;
    private String cashMoney;
    private String refundCount;
    private String unionpayCount;
    private String unionpayMoney;
    private String receivedMoneyNoRefund;//扣除退款金额后的实收金额
    /**
     * A second set of pay-kind fields begins here, separate from the alipayMoney and wxpayMoney
     * pair above.
     */
    private String alipay;
    private String weChatPay;
    private String consumptionMoney;
    private String rechargeMoney;
    private String discount;
    private String consumptionMoneyCount;
    private String rechargeMoneyCount;
    private String alipayCount;
    private String weChatPayCount;
    private String cash;
    private String cashCount;
    private String count;
    private String discountCount;
    private String receivedMoney;
    private String refundMoney;
    private String refundMoneyCount;
    /**
     * Totals kept apart from refundMoney and refundMoneyCount; they are set independently.
     */
    private String allRefundMoney;
    private String allRefundCount;
    private String orderMoney;

    /**
     * Returns orderMoney as stored, with no link to receivedMoney or discountMoney.
     */
    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    /**
     * Returns the print type declared further down; since that field has no initializer, its place
     * in the class changes nothing.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAllRefundMoney() {
        return allRefundMoney;
    }

    public void setAllRefundMoney(String allRefundMoney) {
        this.allRefundMoney = allRefundMoney;
    }

    public String getAllRefundCount() {
        return allRefundCount;
    }

    public void setAllRefundCount(String allRefundCount) {
        this.allRefundCount = allRefundCount;
    }

    /**
     * Declared after the methods that use it, which Java allows for fields.
     */
    private String type;//打印类型


    public String getRechargeMoneyCount() {
        return rechargeMoneyCount;
    }

    public void setRechargeMoneyCount(String rechargeMoneyCount) {
        this.rechargeMoneyCount = rechargeMoneyCount;
    }



    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getConsumptionMoneyCount() {
        return consumptionMoneyCount;
    }

    public void setConsumptionMoneyCount(String consumptionMoneyCount) {
        this.consumptionMoneyCount = consumptionMoneyCount;
    }

    public String getDiscountCount() {
        return discountCount;
    }

    public void setDiscountCount(String discountCount) {
        this.discountCount = discountCount;
    }

    /**
     * count is separate from orderCount; both are strings set by callers.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getCashCount() {
        return cashCount;
    }

    public void setCashCount(String cashCount) {
        this.cashCount = cashCount;
    }

    public String getWeChatPayCount() {
        return weChatPayCount;
    }

    public void setWeChatPayCount(String weChatPayCount) {
        this.weChatPayCount = weChatPayCount;
    }

    public String getRefundMoneyCount() {
        return refundMoneyCount;
    }

    public void setRefundMoneyCount(String refundMoneyCount) {
        this.refundMoneyCount = refundMoneyCount;
    }

    /**
     * Reads weChatPay; wxpayMoney is a separate field read by getWxpayMoney.
     */
    public String getWeChatPay() {
        return weChatPay;
    }

    public void setWeChatPay(String weChatPay) {
        this.weChatPay = weChatPay;
    }



    public String getRechargeMoney() {
        return rechargeMoney;
    }

    /**
     * rechargeMoney and consumptionMoney each have their own count field, set apart from them.
     */
    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getAlipayCount() {
        return alipayCount;
    }

    public void setAlipayCount(String alipayCount) {
        this.alipayCount = alipayCount;
    }

    public String getConsumptionMoney() {
        return consumptionMoney;
    }

    public void setConsumptionMoney(String consumptionMoney) {
        this.consumptionMoney = consumptionMoney;
    }

    /**
     * Reads cash, a field apart from cashMoney returned by getCashMoney.
     */
    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getReceivedMoney() {
        return receivedMoney;
    }

    public void setReceivedMoney(String receivedMoney) {
        this.receivedMoney = receivedMoney;
    }

    public String getAboutSettleMoney() {
        return aboutSettleMoney;
    }

    public void setAboutSettleMoney(String aboutSettleMoney) {
        this.aboutSettleMoney = aboutSettleMoney;
    }

    public String getSumAboutCost() {
        return sumAboutCost;
    }

    public void setSumAboutCost(String sumAboutCost) {
        this.sumAboutCost = sumAboutCost;
    }

    /**
     * Accessor names keep the field's lowercase u after get, so they differ from
     * getUqrcodepayCount only by letter case and address another field.
     */
    public String getuQRCODEPAYCount() {
        return uQRCODEPAYCount;
    }

    public void setuQRCODEPAYCount(String uQRCODEPAYCount) {
        this.uQRCODEPAYCount = uQRCODEPAYCount;
    }

    /**
     * Returns the scan pay amount, distinct from uqrcodepayMoney.
     */
    public String getuQRCODEPAYPay() {
        return uQRCODEPAYPay;
    }

    public void setuQRCODEPAYPay(String uQRCODEPAYPay) {
        this.uQRCODEPAYPay = uQRCODEPAYPay;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    /**
     * discountMoney is kept apart from discount and discountCount.
     */
    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getAlipayMoney() {
        return alipayMoney;
    }

    public void setAlipayMoney(String alipayMoney) {
        this.alipayMoney = alipayMoney;
    }

    public String getWxpayMoney() {
        return wxpayMoney;
    }

    public void setWxpayMoney(String wxpayMoney) {
        this.wxpayMoney = wxpayMoney;
    }

    public String getWxpayCount() {
        return wxpayCount;
    }

    public void setWxpayCount(String wxpayCount) {
        this.wxpayCount = wxpayCount;
    }

    /**
     * Reads uqrcodepayMoney, not uQRCODEPAYPay; the two are filled separately.
     */
    public String getUqrcodepayMoney() {
        return uqrcodepayMoney;
    }

    public void setUqrcodepayMoney(String uqrcodepayMoney) {
        this.uqrcodepayMoney = uqrcodepayMoney;
    }

    /**
     * Reads uqrcodepayCount, whose name differs only in case from uQRCODEPAYCount.
     */
    public String getUqrcodepayCount() {
        return uqrcodepayCount;
    }

    public void setUqrcodepayCount(String uqrcodepayCount) {
        this.uqrcodepayCount = uqrcodepayCount;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    /**
     * refundCount is separate from refundMoneyCount and allRefundCount.
     */
    public String getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }

    public String getUnionpayCount() {
        return unionpayCount;
    }

    public void setUnionpayCount(String unionpayCount) {
        this.unionpayCount = unionpayCount;
    }

    public String getUnionpayMoney() {
        return unionpayMoney;
    }

    /**
     * Last setter; like the rest it stores the value without checks.
     */
    public void setUnionpayMoney(String unionpayMoney) {
        this.unionpayMoney = unionpayMoney;
    }

}
