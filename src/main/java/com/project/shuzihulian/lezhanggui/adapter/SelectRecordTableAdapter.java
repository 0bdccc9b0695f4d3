/*
 * Shows one text row per table-record choice, filled from each entry's alias.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.OrderSubTableRecordSelectListBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class SelectRecordTableAdapter extends BaseRecyclerAdapter<OrderSubTableRecordSelectListBean.Data> {
    public SelectRecordTableAdapter(Context context, List<OrderSubTableRecordSelectListBean.Data> data) {
        super(context, R.layout.item_select_record_table_layout, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first and the alias is set after it, so the alias is what the text
        // view finally shows even if the base class writes to it.
        super.onBindViewHolder(holder, position);
        holder.findText(R.id.text).setText(getData().get(position).getAlias());
    }


}
