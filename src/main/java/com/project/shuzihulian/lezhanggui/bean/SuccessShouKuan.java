/*
 * Holds tyep, message and orderId as Strings, with no status code or data wrapper.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class SuccessShouKuan {
    public String tyep;
    public String message;
    public String orderId;
}
