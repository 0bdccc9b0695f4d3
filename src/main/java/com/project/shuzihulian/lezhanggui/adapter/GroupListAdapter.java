/*
 * Fills each group row from its bean and wires the row's edit and delete buttons to one listener
 * shared by all rows. Null member counts and null leader names get fixed fallbacks instead of the
 * raw value. Taps go to whatever listener is set when the tap happens; with none set, taps do
 * nothing.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.GroupListBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Group management list: group name, member count, leader and store per row, with edit and
 * delete buttons reported through OnItemButtomClickListener.
 */
public class GroupListAdapter extends BaseRecyclerAdapter<GroupListBean.DataBean.RowsBean> {
    /**
     * Read when a button is tapped, not when the row is bound, so a listener set after the rows
     * are shown still receives taps.
     */
    private OnItemButtomClickListener onItemButtomClick;

    public GroupListAdapter(Context context, List<GroupListBean.DataBean.RowsBean> data) {
        super(context, R.layout.item_group_list, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        GroupListBean.DataBean.RowsBean bean = getData().get(position);
        holder.findText(R.id.tv_group_name).setText(bean.groupName);
        // A null count shows as "0人"; a count of "12" shows as "12人". The 人 suffix is added in
        // both cases.
        holder.findText(R.id.tv_group_person_count).setText((bean.personCount == null ? "0" : bean.personCount) + "人");
        // A null leader leaves only the label "组长：" with nothing after it.
        holder.findText(R.id.tv_group_leader).setText("组长：" + (bean.groupLeader == null ? "" : bean.groupLeader));
        holder.findText(R.id.tv_group_leader_phone).setText(bean.groupLeaderPhone);
        holder.findText(R.id.tv_group_store_name).setText(bean.storeName);
        // The callbacks receive no row, matching the screen's listener.
        holder.findText(R.id.tv_group_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is dropped silently.
                if (onItemButtomClick != null) {
                    onItemButtomClick.onItemEditClick();
                }
            }
        });
        // Each bind installs fresh listeners, replacing those left on a reused holder's buttons.
        holder.findText(R.id.tv_group_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemButtomClick != null) {
                    onItemButtomClick.onItemDeleteClick();
                }
            }
        });
    }

    public void setOnItemButtomClickListener(OnItemButtomClickListener onItemButtomClick) {
        this.onItemButtomClick = onItemButtomClick;
    }

    public interface OnItemButtomClickListener {
        void onItemEditClick();

        void onItemDeleteClick();
    }
}
