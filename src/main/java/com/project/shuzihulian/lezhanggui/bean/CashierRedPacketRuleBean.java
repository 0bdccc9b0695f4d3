/*
 * Carries a code, a message and one rule string.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class CashierRedPacketRuleBean {

    public int code;
    public String message;
    public DataBean data;


    public class DataBean {

        public String rule;

    }
}
