/*
 * Lists plain strings in a drop-down popup and marks one row as selected. The row whose index
 * equals selectPosition gets the c766 text color and a visible check image. Every other row gets
 * c4d and a hidden image. Callers move the mark through setSelectPosition.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class DropPopupAdapter extends BaseRecyclerAdapter<String> {
    public int getSelectPosition() {
        return selectPosition;
    }
    /**
     * Redraws every row, so the old mark is cleared as the new one is set. An index with no
     * matching row leaves all rows unmarked.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
    /**
     * Starts at 0, so the first row is marked until a caller picks another.
     */
    private  int selectPosition=0;
    public DropPopupAdapter(Context context, List<String> data) {
        super(context, R.layout.adapter_drop_view, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, int p) {
        TextView tv = h.findText(R.id.tv_name);
        ImageView im = h.findImage(R.id.iv_choose);
        tv.setText(getData().get(p));
        if(selectPosition==p){
            tv.setTextColor(getContext().getResources().getColor(R.color.c766));
            im.setVisibility(View.VISIBLE);
        }else{
            tv.setTextColor(getContext().getResources().getColor(R.color.c4d));
            im.setVisibility(View.GONE);
        }
        switch (getData().get(p)) {
            case "微信":
                break;
            case "现金":
                break;
            case "云闪付":
                break;
            case "银联":
                break;
            case "支付宝":
                break;
            case "全部支付":
                break;
        }
    }
}
