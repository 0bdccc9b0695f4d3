/*
 * Holds a paged list of group rows, each with store, leader, member count, status and creation
 * time kept as strings. Only the outer class is Serializable; the nested DataBean and RowsBean do
 * not implement it.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;
import java.util.List;

public class GroupListBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;
    public static class DataBean {

        public int count;
        public int page;
        public int size;
        public List<RowsBean> rows;
        public static class RowsBean {

            public String storeId;
            public String groupId;
            public String groupName;
            public String personCount;
            public String groupLeader;
            public String groupLeaderPhone;
            public String enable;
            public String createTime;
            public String storeName;
        }
    }
}
