/*
 * Holds startTime and endTime as Strings together with an isReset flag, which defaults to false.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class TimBean {
    public String startTime;

    public String endTime;

    public boolean isReset;
}
