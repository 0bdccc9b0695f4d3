/*
 * Lists city names for address picking; the row at the stored selection is drawn in red and all
 * others in the normal colour.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.StoreCityBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class StoreAddressCityAdapter extends BaseRecyclerAdapter<StoreCityBean.DataBean> {
    //默认-1
    private int selectePosition=-1;

    public StoreAddressCityAdapter(Context context, List<StoreCityBean.DataBean> data) {
        super(context, R.layout.item_selecte_address, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tvName = holder.findText(R.id.tv_address);
        tvName.setText(getData().get(position).cityName);
        if (selectePosition == position) {
            tvName.setTextColor(getContext().getResources().getColor(R.color.red));
        } else {
            tvName.setTextColor(getContext().getResources().getColor(R.color.c333));
        }
    }

    /**
     * Rebinds all rows so only the newly chosen position ends up red.
     */
    public void setSelecte(int position) {
        this.selectePosition = position;
        notifyDataSetChanged();
    }
}
