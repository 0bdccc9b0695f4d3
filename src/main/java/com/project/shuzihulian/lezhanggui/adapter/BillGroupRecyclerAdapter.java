/*
 * Binds one payment record per row in a bill list. Each row shows the received and order amounts
 * formatted by NumberUtils, and a recharge tag when rechargeType is "1" or "2". It also shows a
 * time with an optional red status note, chosen by the status string, and a pay-type label and
 * icon, chosen by the pay type string. Each row reads only its own ListBean through getData().
 * getRechargeType, getStatus and getPayType must not return null: the first has equals called on
 * it, and the others feed String switches.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.NewBillBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.NumberUtils;

import java.util.List;

public class BillGroupRecyclerAdapter extends BaseRecyclerAdapter<NewBillBean.DataBean.ListBean> {
    public BillGroupRecyclerAdapter(Context context, List<NewBillBean.DataBean.ListBean> list) {
        super(context, R.layout.item_bill_group_layout, list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView iv_pay_icon = holder.findImage(R.id.iv_pay_icon);//支付图标
        TextView tv_pay_type = holder.findText(R.id.tv_pay_type);//支付类型
        TextView tv_time = holder.findText(R.id.tv_time);//支付时间
        TextView tv_pay_money = holder.findText(R.id.tv_pay_money);//入账金额
        TextView tvMemberRecharge = holder.findText(R.id.tvMemberRecharge);//会员充值标记
        TextView tv_des = holder.findText(R.id.tv_des);//状态说明
        TextView tv_order_money = holder.findText(R.id.tv_order_money);//订单金额
        // The amounts pass through String.valueOf before NumberUtils.changeNumber, so the getters
        // need not return strings. The same helper formats both the received and the order amount.
        tv_pay_money.setText(NumberUtils.changeNumber(String.valueOf(getData().get(position).getReceivedMoney())));
        tv_order_money.setText(NumberUtils.changeNumber(String.valueOf(getData().get(position).getOrderMoney())));
        // 1和2为充值单，显示充值标记
        tvMemberRecharge.setVisibility((getData().get(position).getRechargeType().equals("1") ||
                getData().get(position).getRechargeType().equals("2")) ? View.VISIBLE : View.GONE);
        // Success 交易成功, Failure 交易失败, TradingClosed 交易关闭, RefundOrder 有退款, DuringPayment 未支付
        switch (getData().get(position).getStatus()) {
            // Success hides tv_des. Every other listed status shows it in red with its own text.
            // Each case sets tv_time itself, so a status outside these five sets neither the time
            // nor the note.
            case "Success":
                tv_des.setVisibility(View.GONE);
                tv_time.setText(DateUtils.changeTime(getData().get(position).getCreateTime()));
                break;
            case "RefundOrder":
                tv_des.setVisibility(View.VISIBLE);
                tv_time.setText(DateUtils.changeTime(getData().get(position).getCreateTime()));
                // Any refund marks the row 有退款 (has refund). Unlike the detail list, the refunded
                // amount is not compared with the paid amount.
                tv_des.setText("有退款");
                tv_des.setTextColor(getContext().getResources().getColor(R.color.red));
                break;
            case "TradingClosed":
                tv_des.setVisibility(View.VISIBLE);
                tv_time.setText(DateUtils.changeTime(getData().get(position).getCreateTime()));
                tv_des.setTextColor(getContext().getResources().getColor(R.color.red));
                tv_des.setText("交易关闭");
                break;
            case "Failure":
                tv_des.setVisibility(View.VISIBLE);
                tv_des.setTextColor(getContext().getResources().getColor(R.color.red));
                tv_time.setText(DateUtils.changeTime(getData().get(position).getCreateTime()));
                tv_des.setText("交易失败");
                break;
            case "DuringPayment":
                tv_des.setVisibility(View.VISIBLE);
                tv_time.setText(DateUtils.changeTime(getData().get(position).getCreateTime()));
                tv_des.setTextColor(getContext().getResources().getColor(R.color.red));
                tv_des.setText("未支付");
                break;
        }

        // Besides the four types used in the detail rows, this list also maps UQRCODEPAY to 云闪付
        // and MemberCard to 会员卡. Any other value leaves the label and icon unchanged.
        switch (getData().get(position).getPayType()) {
            case "WeChatPay"://微信
                tv_pay_type.setText("微信");
                iv_pay_icon.setImageResource(R.mipmap.z_wechant);
                break;
            case "AliPay"://支付宝
                iv_pay_icon.setImageResource(R.mipmap.z_zfb);
                tv_pay_type.setText("支付宝");
                break;
            case "Cash"://现金
                iv_pay_icon.setImageResource(R.mipmap.z_xianjin);
                tv_pay_type.setText("现金");
                break;
            case "Unionpay"://银联
                iv_pay_icon.setImageResource(R.mipmap.z_yinlian);
                tv_pay_type.setText("银联");
                break;
            case "UQRCODEPAY"://云闪付
                tv_pay_type.setText("云闪付");
                iv_pay_icon.setImageResource(R.mipmap.z_ysf);
                break;
            case "MemberCard"://会员卡
                tv_pay_type.setText("会员卡");
                iv_pay_icon.setImageResource(R.mipmap.hui_icon2);
                break;

        }
    }
}
