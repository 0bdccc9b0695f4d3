/*
 * Groups a type, a size and a price, all kept as strings.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class MessageBean {
    public String type;
    public String size;
    public String price;
}
