/*
 * Lists red packet activities in a dialog, one activityName per row, using the
 * adapter_red_packet_dialog_item layout. It keeps no state beyond the data held by the base
 * adapter.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CashierRedPacketBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class CashierRedPacketDialogAdapter extends BaseRecyclerAdapter<CashierRedPacketBean.DataBean.ActivitiesBean> {

    public CashierRedPacketDialogAdapter(Context context, List<CashierRedPacketBean.DataBean.ActivitiesBean> data) {
        super(context, R.layout.adapter_red_packet_dialog_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tv_name = holder.findText(R.id.tv_name);
        // Only the activity name is bound; no other field of the ActivitiesBean is shown in the
        // row.
        tv_name.setText(getData().get(position).activityName);
    }
}
