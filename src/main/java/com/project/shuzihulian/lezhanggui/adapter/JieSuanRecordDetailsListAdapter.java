/*
 * Binds the rows of one settlement record's detail list. Only the first row shows the date header
 * and gets the item_jiesuan_record_list_bottom background. The rest hide the header and use
 * login_bg_shape, so the list reads as one block under a single date. Each row also maps
 * settleType to a pay-method icon and label, and shows the transaction record, settled amount and
 * service charge as given.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.JieSuanDetailsBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;

import java.util.List;

public class JieSuanRecordDetailsListAdapter extends BaseRecyclerAdapter<JieSuanDetailsBean.DataBean> {
    public JieSuanRecordDetailsListAdapter(Context context, List<JieSuanDetailsBean.DataBean> data) {
        super(context, R.layout.item_jiesuan_record_details, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Both branches set visibility and background every time, because a recycled holder can
        // carry the first row's look into a later position.
        if (position == 0) {
            holder.findText(R.id.tv_title_time).setVisibility(View.VISIBLE);
            holder.find(R.id.lin_bottom).setBackgroundResource(R.drawable.item_jiesuan_record_list_bottom);
        } else {
            holder.findText(R.id.tv_title_time).setVisibility(View.GONE);
            holder.find(R.id.lin_bottom).setBackgroundResource(R.drawable.login_bg_shape);
        }
        // settlementDate must be a numeric timestamp string. If parsing throws, the header text
        // is cleared.
        try {
            String s = DateUtils.changeTime2(Long.parseLong(getData().get(position).settlementDate));
            // Only the text before the first space of changeTime2's result is shown: a result "A
            // B" shows "A". An empty result falls to the else branch, which formats the same
            // timestamp again.
            if (!TextUtils.isEmpty(s)) {
                holder.findText(R.id.tv_title_time).setText(s.split(" ")[0]);
            } else {
                holder.findText(R.id.tv_title_time).setText(DateUtils.changeTime2(Long.parseLong(getData().get(position).settlementDate)));
            }
        }catch (Exception e){
            holder.findText(R.id.tv_title_time).setText("");
        }
        // settleType must be non-null, since a switch on a String throws on null. Values other
        // than the three listed change neither icon nor label.
        switch (getData().get(position).settleType) {
            case "WeChatSettle":
                holder.findImage(R.id.img_pay_type).setImageResource(R.mipmap.z_wechant);
                holder.findText(R.id.tv_pay_type).setText("微信收款");
                break;
            case "AliSettle":
                holder.findImage(R.id.img_pay_type).setImageResource(R.mipmap.z_zfb);
                holder.findText(R.id.tv_pay_type).setText("支付宝收款");
                break;
            case "Unionpay":
                holder.findImage(R.id.img_pay_type).setImageResource(R.mipmap.z_yinlian);
                holder.findText(R.id.tv_pay_type).setText("银联收款");
                break;
        }
        holder.findText(R.id.tv_liushui).setText(getData().get(position).transactionRecord);
        holder.findText(R.id.tv_jiesuan_peice).setText(getData().get(position).settlementAmount);
        holder.findText(R.id.tv_shouxu_price).setText(getData().get(position).serviceCharge);
    }

}
