/*
 * Pairs a time label with a price, both kept as plain strings.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class BillGroupBean {
    public String time;
    public String price;
}
