/*
 * Lists area names for address picking and shows the chosen one in red while the others use the
 * normal text colour.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.SotreAreaBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class SotreAddressAreaAdapter extends BaseRecyclerAdapter<SotreAreaBean.DataBean> {
    //默认-1
    private int selectePosition = -1;

    public SotreAddressAreaAdapter(Context context, List<SotreAreaBean.DataBean> data) {
        super(context, R.layout.item_selecte_address, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tvName = holder.findText(R.id.tv_address);
        tvName.setText(getData().get(position).areaName);
        if (selectePosition == position) {
            tvName.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            tvName.setTextColor(getContext().getResources().getColor(R.color.c333));
        }
    }

    /**
     * Every row is rebound, so the old selection goes back to the normal colour and the new one
     * turns red.
     */
    public void setSelecte(int position) {
        this.selectePosition = position;
        notifyDataSetChanged();
    }
}
