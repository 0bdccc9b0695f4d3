/*
 * Declares one callback that asks for order bill records to be loaded.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

public interface ReconciliationsPresenter {
    /**
     * 查询订单账单信息
     */
    void orderSubTableRecordSelectList();
}
