/*
 * Shows the cities of a bank address picker, one cityNm per row, and colors the row at the stored
 * selected index red and all others c333. Calling setSelecte moves the highlight and redraws the
 * whole list.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.BankCityBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class BankAddressCityAdapter extends BaseRecyclerAdapter<BankCityBean.DataBean> {
    /**
     * Starts at -1, which no position equals, so the list opens with nothing highlighted.
     */
    private int selectePosition = -1;
    public BankAddressCityAdapter(Context context, List<BankCityBean.DataBean> data) {
        super(context, R.layout.item_selecte_address, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tv_address = holder.findText(R.id.tv_address);
        tv_address.setText(getData().get(position).cityNm);
        if (selectePosition==position){
            tv_address.setTextColor(getContext().getResources().getColor(R.color.red));
        }else {
            tv_address.setTextColor(getContext().getResources().getColor(R.color.c333));
        }
    }

    public void setSelecte(int selectePosition){
        this.selectePosition = selectePosition;
        notifyDataSetChanged();
    }
}
