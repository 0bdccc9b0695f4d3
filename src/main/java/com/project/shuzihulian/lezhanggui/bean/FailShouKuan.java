/*
 * Holds three strings describing a failed payment: its kind, order id and message.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class FailShouKuan {

    public String tyep;//收款失败的类型
    public String orderId;//订单id
    public String message;//失败的提示信息

}
