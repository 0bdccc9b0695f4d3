/*
 * Pairs an int imgIcon with a display name string.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class MyMessageBean {
    public int imgIcon;
    public String name;
}
