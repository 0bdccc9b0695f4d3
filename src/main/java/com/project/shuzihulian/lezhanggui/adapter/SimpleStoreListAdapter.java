package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Drop-down list of store names. Callers hand it store rows (StoreListMessage rows) or plain
 * strings, so the list is untyped: a store row shows its storeName, anything else its text.
 */
public class SimpleStoreListAdapter extends BaseRecyclerAdapter {

    public SimpleStoreListAdapter(Context context, List data) {
        super(context, R.layout.item_simple_store_list, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = getData().get(position);
        String name;
        if (item instanceof StoreListMessage.DataBean.RowsBean) {
            name = ((StoreListMessage.DataBean.RowsBean) item).storeName;
        } else {
            name = item == null ? "" : String.valueOf(item);
        }
        holder.findText(R.id.tv_simple_store_name).setText(name);
    }
}
