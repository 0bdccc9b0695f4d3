package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Grid of preset time ranges for the bill and reconciliation filters. One entry, the one at
 * selecte, is highlighted; -1 (the start value) highlights none and means a custom range.
 */
public class ReconciliationsScreenAdapter extends BaseRecyclerAdapter<String> {
    private int selecte = -1;

    public ReconciliationsScreenAdapter(Context context, List<String> data) {
        super(context, R.layout.item_reconciliations_screen_time, data);
    }

    public void setSelecte(int selecte) {
        this.selecte = selecte;
        notifyDataSetChanged();
    }

    public int getSelecte() {
        return selecte;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tv = holder.findText(R.id.tv_screen_time);
        tv.setText(getData().get(position));
        float density = getContext().getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * density);
        // Both branches set colour and background so reused cells drop the old highlight.
        if (selecte == position) {
            bg.setColor(Color.parseColor("#FFF3E8"));
            bg.setStroke((int) density, Color.parseColor("#FF7E00"));
            tv.setTextColor(Color.parseColor("#FF7E00"));
        } else {
            bg.setColor(Color.parseColor("#F6F6F8"));
            bg.setStroke((int) density, Color.parseColor("#F6F6F8"));
            tv.setTextColor(Color.parseColor("#4D4D4D"));
        }
        tv.setBackground(bg);
    }
}
