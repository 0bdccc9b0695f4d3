package com.project.shuzihulian.lezhanggui.bean;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Reply of orderSubTableRecord/selectList: the record tables the bills are kept in. Each table has
 * an id, a name to show (alias) and its date range "yyyy/MM/dd-yyyy/MM/dd"; the table still in
 * use has no end date after the "-".
 */
public class OrderSubTableRecordSelectListBean {

    private int code;
    private String message;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * The table whose range starts last; on equal or unreadable starts the earlier entry wins.
     * Null when there are no tables.
     */
    public Data getLatestData() {
        if (data == null || data.isEmpty()) {
            return null;
        }
        Data latest = data.get(0);
        Date latestStart = startOf(latest);
        for (Data item : data) {
            Date start = startOf(item);
            if (start != null && (latestStart == null || start.after(latestStart))) {
                latest = item;
                latestStart = start;
            }
        }
        return latest;
    }

    /**
     * The table with this id, or null when there is none.
     */
    public Data getDataById(String id) {
        if (data == null) {
            return null;
        }
        for (Data item : data) {
            if (TextUtils.equals(item.getId(), id)) {
                return item;
            }
        }
        return null;
    }

    private static Date startOf(Data item) {
        if (item == null || TextUtils.isEmpty(item.getTableRange())) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy/MM/dd").parse(item.getTableRange().split("-")[0]);
        } catch (ParseException e) {
            return null;
        }
    }

    public static class Data {

        private String id;
        private String alias;
        private String tableRange;

        public String getId() {
            return id;
        }

        public String getAlias() {
            return alias;
        }

        public String getTableRange() {
            return tableRange;
        }
    }
}
