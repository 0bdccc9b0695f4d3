/*
 * Declares the callbacks a calculator screen offers to its logic: reading and updating the price
 * and calculation text, showing loading, and reporting whether collection succeeded or failed.
 */
package com.project.shuzihulian.lezhanggui.ui.calculator;

import android.widget.TextView;

public interface CalculatorPresenter {
    //获取价格的文本
    TextView getTvPrice();
    //重新设置价格的text
    void setPriceText(String priceText);
    //获取计算的文本
    String getCalculation();
    //设置文本
    void setCalculatorEdit(String calculatorResult);
    //显示加载框
    void showloading();
    //收款成功
    void cashReceivableSuccess();
    //收款失败
    void cashReceivableFail();
}
