/*
 * Holds one shop order's detail: trade info, refund info and a list of items, all as public
 * fields. Only the item type ListBean is Parcelable. Its writeToParcel and its Parcel constructor
 * must handle the same fields in the same order, so that an item can be flattened and rebuilt
 * across a Parcel. The outer classes carry no marshalling code.
 */
package com.project.shuzihulian.lezhanggui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopOrderDetailBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public TradeInfoBean tradeInfo;
        public RefundBean refund;
        /**
         * ArrayList rather than List, so this field can only hold an ArrayList, never another List
         * implementation.
         */
        public ArrayList<ListBean> items  ;



        public static class TradeInfoBean {

            public String tradeAmount;
            public String orderId;
            public long payTime;
            public String payType;
            public String storeName;
            public String realAmount;
            public String pickupCode;
            public String finishedPerson;
            /**
             * Primitive long like payTime, so it reads 0 when no value was set.
             */
            public long finishedTime;
            public String tradeId;
            public String tradeStatus;
        }



        public static class RefundBean{
            public String refundAmount;
            public long refundTime;
        }



        /**
         * Both count (an int) and num (a String) sit on each item. They travel as separate values
         * through the Parcel and are never derived from each other.
         */
        public static class ListBean implements Parcelable {

            public int count;
            /**
             * Boxed Double so it can be null; writeToParcel and the Parcel constructor carry that
             * null through a marker byte.
             */
            public Double price;
            public String num;
            public String itemId;
            public String itemImg;
            public String itemName;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the item holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.itemId);
                dest.writeString(this.itemImg);
                dest.writeString(this.itemName);
                if (this.price == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeDouble(this.price);
                }
                dest.writeString(this.num);
                dest.writeInt(this.count);
            }

            /**
             * Reads back in exactly the write order: a marker byte of 0 restores a null price
             * without reading a double, and any other byte reads the double that follows.
             */
            protected ListBean(Parcel in) {
                this.itemId = in.readString();
                this.itemImg = in.readString();
                this.itemName = in.readString();
                if (in.readByte() == 0) {
                    this.price = null;
                } else {
                    this.price = in.readDouble();
                }
                this.num = in.readString();
                this.count = in.readInt();
            }

            /**
             * Parcelable requires this static CREATOR; it rebuilds an item through the Parcel
             * constructor and sizes arrays for bulk reads.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
