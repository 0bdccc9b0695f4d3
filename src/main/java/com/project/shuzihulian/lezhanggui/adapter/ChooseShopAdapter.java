package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Store picker list: store name and address per row. The row click goes to the
 * OnClickItemListener set by the screen.
 */
public class ChooseShopAdapter extends BaseRecyclerAdapter<StoreListMessage.DataBean.RowsBean> {

    public ChooseShopAdapter(Context context, List<StoreListMessage.DataBean.RowsBean> data) {
        super(context, R.layout.item_choose_shop, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        StoreListMessage.DataBean.RowsBean bean = getData().get(position);
        holder.findText(R.id.tv_choose_store_name).setText(bean.storeName);
        holder.findText(R.id.tv_choose_store_address).setText(bean.storeAddress);
    }
}
