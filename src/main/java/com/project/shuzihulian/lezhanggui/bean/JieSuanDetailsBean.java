/*
 * Holds a list of settlement detail entries, each tied back to its record by settleRecordId, with
 * amount, date, type and charge as strings.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class JieSuanDetailsBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String settleDetailId;
        public String settleRecordId;
        public String settlementAmount;
        public String settlementDate;
        public String settleType;
        public String transactionRecord;
        public String serviceCharge;

    }
}
