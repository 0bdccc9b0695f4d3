/*
 * Shows the summary rows of a reconciliation screen, each a MessageBean with a type title, an
 * optional count and a formatted price. The price color depends on the row position, not on the
 * data: rows 0, 5 and 7 use CB8A876 and the rest use c333. The caller must therefore supply the
 * rows in a fixed order.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.MessageBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.NumberUtils;

import java.util.List;

public class BillReconciliationsAdapter extends BaseRecyclerAdapter<MessageBean> {
    public BillReconciliationsAdapter(Context context, List<MessageBean> list) {
        super(context, R.layout.item_bill_reconciliations, list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        holder.findText(R.id.tv_type).setText(getData().get(position).type);//头部状态
        TextView tv_count = holder.findText(R.id.tv_count);
        // The size "NO" marks a row with no count and hides the count view. Any other value is
        // shown followed by 笔, so "12" becomes "12笔".
        if ("NO".equals(getData().get(position).size)) {
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(getData().get(position).size + "笔");
        }

        switch (position) {
            case 0:
            case 5:
            case 7:
                holder.findText(R.id.tv_price).setTextColor(getContext().getResources().getColor(R.color.CB8A876));
                break;
            default:
                holder.findText(R.id.tv_price).setTextColor(getContext().getResources().getColor(R.color.c333));
                break;
        }

        holder.findText(R.id.tv_price).setText(NumberUtils.changeNumber(getData().get(position).price));//价格
    }
}
