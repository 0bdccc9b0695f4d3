/*
 * Fills each staff row from its bean and shows the group label only when the staff member has a
 * group name. Edit and delete taps hand the row's own bean to the single listener set through
 * setOnItemButtomClickListener. With no listener set, taps do nothing. The listener is read at tap
 * time.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.StaffBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Staff list: name, role, phone, store and group per row, with edit and delete buttons that hand
 * the row's bean to OnItemButtomClickListener.
 */
public class StaffAdapter extends BaseRecyclerAdapter<StaffBean.DataBean.ListBean> {
    /**
     * Shared by every row and checked for null on each tap, so it may be set or replaced at any
     * time.
     */
    private OnItemButtomClickListener onItemButtomClick;

    public StaffAdapter(Context context, List<StaffBean.DataBean.ListBean> data) {
        super(context, R.layout.item_staff_list, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Final so both click listeners capture this row's bean. Because a reused holder is
        // rebound with new listeners, a tap always reports the bean the row currently shows.
        final StaffBean.DataBean.ListBean bean = getData().get(position);
        holder.findText(R.id.tv_staff_name).setText(bean.name);
        // A null or empty role shows as blank text.
        holder.findText(R.id.tv_staff_role).setText(TextUtils.isEmpty(bean.role) ? "" : bean.role);
        holder.findText(R.id.tv_staff_phone).setText(bean.phone);
        holder.findText(R.id.tv_staff_store).setText(bean.storeName);
        // Both branches set visibility because holders are reused. Otherwise a row without a
        // group, bound after one that had a group, could keep the old label visible or stay hidden
        // when it needs to show.
        if (TextUtils.isEmpty(bean.groupName)) {
            holder.findText(R.id.tv_staff_group).setVisibility(View.GONE);
        } else {
            holder.findText(R.id.tv_staff_group).setVisibility(View.VISIBLE);
            holder.findText(R.id.tv_staff_group).setText(bean.groupName);
        }
        holder.findText(R.id.tv_staff_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemButtomClick != null) {
                    onItemButtomClick.onItemEditClick(bean);
                }
            }
        });
        holder.findText(R.id.tv_staff_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemButtomClick != null) {
                    onItemButtomClick.onItemDeleteClick(bean);
                }
            }
        });
    }

    public void setOnItemButtomClickListener(OnItemButtomClickListener onItemButtomClick) {
        this.onItemButtomClick = onItemButtomClick;
    }

    /**
     * Callbacks receive the bean, not a position, so the screen needs no list lookup to know which
     * staff member was tapped.
     */
    public interface OnItemButtomClickListener {
        void onItemEditClick(StaffBean.DataBean.ListBean bean);

        void onItemDeleteClick(StaffBean.DataBean.ListBean bean);
    }
}
