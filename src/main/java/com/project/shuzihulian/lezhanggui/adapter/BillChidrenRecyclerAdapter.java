/*
 * Binds one order per row in a bill detail list: the amount with a currency sign, the time of day,
 * a status text with its color, and a payment icon. Every field is read again from the row's own
 * ListBean through getData(), and the adapter keeps no other state. status and payType must be
 * non-null, because a switch on a null String throws NullPointerException.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.BillBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;

import java.util.List;

public class BillChidrenRecyclerAdapter extends BaseRecyclerAdapter<BillBean.DataBean.ListBeanX.ListBean> {
    public BillChidrenRecyclerAdapter(Context context, List<BillBean.DataBean.ListBeanX.ListBean> list) {
        super(context, R.layout.item_reconciliations_details_chidren_layout, list);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.findText(R.id.tv_pay_money).setText("\uffe5 " + getData().get(position).orderMoney);

        // createTime is a numeric string parsed with Long.parseLong, so a non-numeric value
        // throws. An empty or null value skips DateUtils and shows a zero clock.
        if (!TextUtils.isEmpty(getData().get(position).createTime)) {
            // keep only the time part after the date
            String time = DateUtils.changeTime(Long.parseLong(getData().get(position).createTime));
            // Keeps the text after the first space, so changeTime must return date and time
            // separated by a space; for example, "<date> 14:05:09" yields "14:05:09".
            String[] split = time.split(" ");
            holder.findText(R.id.tv_time).setText(split[1]);
        } else {
            holder.findText(R.id.tv_time).setText("00:00:00");
        }

        // Rows are recycled and only DuringPayment writes tv_pay_state below. Clearing it first
        // keeps an 未支付 (unpaid) label from a previous row out of this one.
        holder.findText(R.id.tv_pay_state).setText("");
        switch (getData().get(position).status) {
            case "Success":
                holder.findText(R.id.tv_des).setTextColor(getContext().getResources().getColor(R.color.c333));
                holder.findText(R.id.tv_des).setText("交易成功");
                break;
            case "Failure":
                holder.findText(R.id.tv_des).setTextColor(getContext().getResources().getColor(R.color.red));
                holder.findText(R.id.tv_des).setText("交易失败");
                break;
            case "TradingClosed":
                holder.findText(R.id.tv_des).setTextColor(getContext().getResources().getColor(R.color.red));
                holder.findText(R.id.tv_des).setText("交易关闭");
                break;
            case "RefundOrder":
                // A refund order still reads as 交易成功 while part of the money stays paid. For
                // example, paidMoney 10.00 with refundMoney 3.00 is a success, but refundMoney
                // 10.00 or 0 shows 订单退款. Both strings must parse as doubles, or parseDouble throws
                // NumberFormatException.
                if (Double.parseDouble(getData().get(position).refundMoney) > 0) {
                    if (Double.parseDouble(getData().get(position).paidMoney) > Double.parseDouble(getData().get(position).refundMoney)) {
                        holder.findText(R.id.tv_des).setTextColor(getContext().getResources().getColor(R.color.c333));
                        holder.findText(R.id.tv_des).setText("交易成功");
                    } else {
                        holder.findText(R.id.tv_des).setText("订单退款");
                        holder.findText(R.id.tv_des).setTextColor(getContext().getResources().getColor(R.color.red));
                    }
                } else {
                    holder.findText(R.id.tv_des).setText("订单退款");
                    holder.findText(R.id.tv_des).setTextColor(getContext().getResources().getColor(R.color.red));
                }
                break;
            case "DuringPayment":
                holder.findText(R.id.tv_pay_state).setTextColor(getContext().getResources().getColor(R.color.red));
                holder.findText(R.id.tv_pay_state).setText("未支付");
                break;
        }

        // Only four pay types are mapped. Any other value leaves the icon image unchanged.
        switch (getData().get(position).payType) {
            case "WeChatPay":
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_wechant);
                break;
            case "AliPay":
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_zfb);
                break;
            case "Cash":
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_xianjin);
                break;
            case "Unionpay":
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_yinlian);
                break;

        }
    }
}
