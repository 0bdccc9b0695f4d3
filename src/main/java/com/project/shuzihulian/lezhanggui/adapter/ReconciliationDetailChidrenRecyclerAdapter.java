/*
 * Binds the individual orders inside one day of the reconciliation detail list. Each row shows the
 * received and order amounts as given, and the createTime timestamp formatted by
 * DateUtils.changeTime. It also shows a status line mapped from status, and a pay-method label and
 * icon mapped from payType. ReconciliationDetailGroupRecyclerAdapter builds one instance per day
 * and handles the clicks on its rows.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationDetailBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;

import java.util.List;

public class ReconciliationDetailChidrenRecyclerAdapter extends BaseRecyclerAdapter<ReconciliationDetailBean.DataBean.ListBeanX.ListBean> {
    public ReconciliationDetailChidrenRecyclerAdapter(Context context, List<ReconciliationDetailBean.DataBean.ListBeanX.ListBean> data) {
        super(context, R.layout.item_reconciliations_details_chidren_layout, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.findText(R.id.tv_pay_money).setText(getData().get(position).receivedMoney);
        holder.findText(R.id.tv_order_money).setText(getData().get(position).orderMoney);
        // createTime must be a numeric string; Long.valueOf throws NumberFormatException on
        // anything else, and binding this row stops there.
        holder.findText(R.id.tv_time).setText(DateUtils.changeTime(Long.valueOf(getData().get(position).createTime)));
        // "Success" sets the text but hides the line, so only non-success statuses show a note.
        // Status values outside these five leave the text and visibility from the reused view. A
        // null status throws here, as does a null payType below.
        switch (getData().get(position).status){
            case "Success":
                holder.findText(R.id.tv_des).setText("交易成功");
                holder.findText(R.id.tv_des).setVisibility(View.GONE);
                break;
            case "Failure":
                holder.findText(R.id.tv_des).setText("交易失败");
                holder.findText(R.id.tv_des).setVisibility(View.VISIBLE);
                break;
            case "TradingClosed":
                holder.findText(R.id.tv_des).setText("交易关闭");
                holder.findText(R.id.tv_des).setVisibility(View.VISIBLE);
                break;

            case "RefundOrder":
                holder.findText(R.id.tv_des).setText("退款订单");
                holder.findText(R.id.tv_des).setVisibility(View.VISIBLE);
                break;

            case "DuringPayment":
                holder.findText(R.id.tv_des).setText("未支付");
                holder.findText(R.id.tv_des).setVisibility(View.VISIBLE);
                break;
        }
        // Five payType codes map to a label and icon; for example "UQRCODEPAY" shows "云闪付" with
        // z_ysf. Any other code keeps the previous row's label and icon.
        switch (getData().get(position).payType){
            case "AliPay":
                holder.findText(R.id.tv_pay_type).setText("支付宝");
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_zfb);
                break;
            case "WeChatPay":
                holder.findText(R.id.tv_pay_type).setText("微信");
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_wechant);
                break;
            case "Unionpay":
                holder.findText(R.id.tv_pay_type).setText("银联");
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_yinlian);
                break;

            case "UQRCODEPAY":
                holder.findText(R.id.tv_pay_type).setText("云闪付");
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_ysf);
                break;

            case "Cash":
                holder.findText(R.id.tv_pay_type).setText("现金");
                holder.findImage(R.id.iv_pay_icon).setImageResource(R.mipmap.z_xianjin);
                break;
        }
    }
}
