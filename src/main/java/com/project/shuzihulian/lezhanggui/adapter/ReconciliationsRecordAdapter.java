/*
 * Binds the list of past reconciliation records. Each row shows the reconciliation end time twice,
 * formatted by DateUtils.changeTime2 and changeTime4 into the time and hour fields. It also shows
 * the order count and received money as given.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationRecordBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;

import java.util.List;

public class ReconciliationsRecordAdapter extends BaseRecyclerAdapter<ReconciliationRecordBean.DataBean.ListBeanX> {
    public ReconciliationsRecordAdapter(Context context, List<ReconciliationRecordBean.DataBean.ListBeanX> data) {
        super(context, R.layout.item_reconciliations_record, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ReconciliationRecordBean.DataBean.ListBeanX bean = getData().get(position);
        TextView tvTime = holder.findText(R.id.tv_time);
        TextView tvHour = holder.findText(R.id.tv_hour);

        TextView tvCount = holder.findText(R.id.tv_count);
        TextView tvMoney = holder.findText(R.id.tv_money);


        // checkAccountEndTime is already a primitive long, so no string parsing can fail here;
        // both formatted fields come from this one value.
        long endTime = bean.checkAccountEndTime;

        tvTime.setText(DateUtils.changeTime2(endTime));
        tvHour.setText(DateUtils.changeTime4(endTime));
        tvCount.setText(bean.orderCount );
        tvMoney.setText(bean.receivedMoney);
    }
}
