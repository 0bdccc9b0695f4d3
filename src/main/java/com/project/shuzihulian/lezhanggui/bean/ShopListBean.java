/*
 * Holds a paged list of shop orders: a status code, a message and a DataBean whose page, size and
 * count sit beside the rows list.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.util.List;

public class ShopListBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int page;
        public int size;
        public int count;
        public List<ListBean> rows;

        public static class ListBean {

            public String mobile;
            /**
             * Primitive long, so it reads 0 rather than null when no value was set.
             */
            public long payTime;
            public String tradeId;
            public String pickupCode;
            public String tradeStatus;
        }
    }
}
