/*
 * Carries bill filter choices: a type, a time range and its label, a pay type, and a reset flag.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class BillScreenBean implements Serializable {
    public int ZhangDanType;
    public String timeInfo;//时间筛选信息
    public String startTime;
    public String endTime;
    public String payType;//支付类型
    public boolean isReset;//是否是重置

}
