/*
 * Holds four photo references for a store, each as a string.
 */
package com.project.shuzihulian.lezhanggui.bean;

public class CreateStoreStepThreeBean {
    public String bankPhoto;
    public String cashierPhoto;
    public String scenePhoto;
    public String storePhoto;
}
