/*
 * Formats numbers, given as text or as a Double, into strings with exactly two decimal places.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 转换成两位小数点的数(0.00)
     */
    public static String changeNumber(String number) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String numberStr = "";
        // Null or empty input returns "" without parsing; "3.456" gives "3.46", and non-numeric
        // text throws NumberFormatException.
        if (!TextUtils.isEmpty(number)) {
            if (number != null) {
                numberStr = decimalFormat.format(Double.parseDouble(number));
            }
        }
        return numberStr;
    }

    public static String changeDoubleNumber(Double number) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(number);
    }
}
