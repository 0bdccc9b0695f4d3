/*
 * Shows the provinces of a bank address picker, one provNm per row. Only the row whose position
 * equals the stored index is red; setSelecte updates that index and calls notifyDataSetChanged so
 * every visible row is recolored.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.BankProvinceBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class BankAddressProvinceAdapter extends BaseRecyclerAdapter<BankProvinceBean.DataBean> {
    /**
     * -1 means no selection, since adapter positions start at 0.
     */
    private int selectePosition = -1;
    public BankAddressProvinceAdapter(Context context, List<BankProvinceBean.DataBean> data) {
        super(context, R.layout.item_selecte_address, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tv_address = holder.findText(R.id.tv_address);
        tv_address.setText(getData().get(position).provNm);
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
