/*
 * Lists time-range labels in a drawer and marks one as selected. The row at selectPosition gets
 * the drawer_item background and c766 text. Every other row gets the drawer_time background and
 * c4d text.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class ReconciliationsDrawerTimeAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Not range-checked; an index with no row leaves every row unmarked.
     */
    private int selectPosition = 0;
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * selectPos sets the first mark without a redraw, since nothing is bound yet. Later changes go
     * through setSelectPosition, which redraws every row.
     */
    public ReconciliationsDrawerTimeAdapter(Context context, List<String> data,int selectPos) {
        super(context, R.layout.item_reconciliations_drawer_time, data);
        selectPosition = selectPos;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView timeTv = holder.findText(R.id.tv_time);
        timeTv.setText(getData().get(position));
        if (selectPosition == position) {
            timeTv.setBackgroundResource(R.drawable.shape_reconciliations_drawer_item_bg);
            timeTv.setTextColor(getContext().getResources().getColor(R.color.c766));
        } else {
            timeTv.setBackgroundResource(R.drawable.shape_reconciliations_drawer_time_bg);
            timeTv.setTextColor(getContext().getResources().getColor(R.color.c4d));
        }
    }
}
