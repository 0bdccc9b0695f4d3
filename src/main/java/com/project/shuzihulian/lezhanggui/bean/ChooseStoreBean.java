/*
 * Pairs a store id and name with an int type; the class is Serializable.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class ChooseStoreBean implements Serializable {
    public int type;
    public String storeId;
    public String storeName;

}
