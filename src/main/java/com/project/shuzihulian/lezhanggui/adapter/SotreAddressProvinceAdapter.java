/*
 * Lists province names for address picking and shows the row at the selected position in red, with
 * every other row in the normal text colour.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.StoreProvinceBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class SotreAddressProvinceAdapter extends BaseRecyclerAdapter<StoreProvinceBean.DataBean> {
    //默认-1
    private int selectePosition=-1;

    public SotreAddressProvinceAdapter(Context context, List<StoreProvinceBean.DataBean> data) {
        super(context, R.layout.item_selecte_address, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tvName = holder.findText(R.id.tv_address);
        tvName.setText(getData().get(position).provName);
        if (selectePosition==position){
            tvName.setTextColor(getContext().getResources().getColor(R.color.red));
        }else{
            tvName.setTextColor(getContext().getResources().getColor(R.color.c333));
        }
    }
    /**
     * A full notifyDataSetChanged recolours both the row that was selected before and the new one.
     */
    public void setSelecte(int position){
        this.selectePosition = position;
        notifyDataSetChanged();
    }
}
