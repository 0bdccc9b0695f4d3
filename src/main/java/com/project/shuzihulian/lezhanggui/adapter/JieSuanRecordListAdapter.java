/*
 * Shows the list of settlement transfers. Each row shows the transfer date, amount and fee
 * prefixed with "¥ ", the settle period, and a status badge styled by settleStatus. Tapping a row
 * hands its bean to the listener given to setOnItemClickLisenter, so that setter needs to be
 * called before rows are tapped.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.JieSuanBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * 描述:结算记录
 */
public class JieSuanRecordListAdapter extends BaseRecyclerAdapter<JieSuanBean.DataBean.ListBean> {

    /**
     * Told of the row that is tapped.
     */
    OnItemClickLisenter onItemClickLisenter;

    public JieSuanRecordListAdapter(Context context, List<JieSuanBean.DataBean.ListBean> data) {
        super(context, R.layout.item_jiesuan_record, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final JieSuanBean.DataBean.ListBean bean = getData().get(position);
        // The lambda captures the bean bound now but reads the listener field only at click time,
        // so a listener set after binding still gets the call.
        holder.itemView.setOnClickListener(v -> onItemClickLisenter.onItemClick(bean));
        holder.findText(R.id.tv_time).setText(bean.transferDate);
        holder.findText(R.id.tv_money).setText("¥ " + bean.settleMoney);
        holder.findText(R.id.tv_fee).setText("¥ " + bean.poundAge);
        holder.findText(R.id.tv_type).setText(bean.settlePeriod);
        // Null or empty status, and any text other than the three known ones, get the same "状态未知"
        // label on the unknown background with white text. A known status is shown as is, with its
        // own background and a fixed hex text color.
        if (bean.settleStatus == null || bean.settleStatus.isEmpty()) {
            holder.findText(R.id.tvStatus).setText("状态未知");
            holder.findText(R.id.tvStatus).setBackgroundResource(R.drawable.shape_jiesuan_unknow);
            holder.findText(R.id.tvStatus).setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            // equals is called on settleStatus only after the check above has ruled out null.
            if (bean.settleStatus.equals("代付成功")) {
                holder.findText(R.id.tvStatus).setText(bean.settleStatus);
                holder.findText(R.id.tvStatus).setBackgroundResource(R.drawable.shape_jiesuan_success);
                holder.findText(R.id.tvStatus).setTextColor(Color.parseColor("#48AB00"));
            } else if (bean.settleStatus.equals("代付失败")) {
                holder.findText(R.id.tvStatus).setText(bean.settleStatus);
                holder.findText(R.id.tvStatus).setBackgroundResource(R.drawable.shape_jiesuan_fail);
                holder.findText(R.id.tvStatus).setTextColor(Color.parseColor("#E60012"));
            } else if (bean.settleStatus.equals("已结算")) {
                holder.findText(R.id.tvStatus).setText(bean.settleStatus);
                holder.findText(R.id.tvStatus).setBackgroundResource(R.drawable.shape_jiesuan_jiesuan);
                holder.findText(R.id.tvStatus).setTextColor(Color.parseColor("#0071D1"));
            }else {
                holder.findText(R.id.tvStatus).setText("状态未知");
                holder.findText(R.id.tvStatus).setBackgroundResource(R.drawable.shape_jiesuan_unknow);
                holder.findText(R.id.tvStatus).setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Replaces any earlier listener; rows already bound use the new one on their next click.
     */
    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    /**
     * Receives the tapped row's bean rather than its position.
     */
    public interface OnItemClickLisenter {
        public void onItemClick(JieSuanBean.DataBean.ListBean bean);
    }
}
