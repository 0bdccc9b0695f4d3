/*
 * Renders store or group rows whose layout and visible parts depend on an integer type fixed at
 * construction. Type 1 shows each store's name, address and a status label. Type 3 shows the tag
 * area, and other types hide it. The edit and delete buttons on each row forward taps to one
 * listener.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class StoreListAdapter extends BaseRecyclerAdapter<StoreListMessage.DataBean.RowsBean> {
    private OnItemButtomClickListener onItemButtomClick;
    private int type;
    public StoreListAdapter(Context context, List data,int type) {
        // A type above 1 uses the group layout and 1 or below uses the store layout, so the view
        // ids looked up later must exist in whichever layout is chosen.
        super(context, type>1?R.layout.item_group_menage_list:R.layout.item_stor_menage_list, data);
        this.type=type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The listener must be set before any tap, since it is called without a null check. The
        // callbacks carry no position, so the receiver cannot tell which row was tapped.
        holder.findText(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemButtomClick.onItemEditClick();
            }
        });
        holder.findText(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemButtomClick.onItemDeleteClick();
            }
        });
        if (type==3){
            holder.find(R.id.rela_tag).setVisibility(View.VISIBLE);
        }else {
            // Type 1 hides the group-only parts and fills in the store's own fields; only this
            // branch writes name, address and status.
            if (type==1){
                holder.find(R.id.tv_line).setVisibility(View.GONE);
                holder.find(R.id.lin_below).setVisibility(View.GONE);
                holder.find(R.id.tv_group_size).setVisibility(View.GONE);
                holder.find(R.id.rela_tag).setVisibility(View.GONE);
                //我的门店是否展示状态贴标
                holder.findText(R.id.tv_store_state).setVisibility(View.VISIBLE);
                holder.findText(R.id.tv_store_name).setText(getData().get(position).storeName);
                holder.findText(R.id.tv_store_address).setText(getData().get(position).storeAddress);
                String enable =getData().get(position).enable;
                // enable must not be null, because switching on a null String throws
                // NullPointerException. A value other than the four cases leaves whatever status
                // text the recycled view already had.
                switch (enable){
                    case "Apply"://审核中
                        holder.findText(R.id.tv_store_state).setText("审核中");
                        break;
                    case "True"://正常营业
                        holder.findText(R.id.tv_store_state).setText("正常营业");
                        break;
                    case "False"://已删除
                        holder.findText(R.id.tv_store_state).setText("已删除");
                        break;
                    case "Fail"://失败
                        holder.findText(R.id.tv_store_state).setText("新增失败");
                        break;
                }
            }else{
                // Types other than 1 and 3 only hide the tag area; no text is bound for them here.
                holder.find(R.id.rela_tag).setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemButtomClickListener(OnItemButtomClickListener onItemButtomClick){
        this.onItemButtomClick = onItemButtomClick;
    }
    public interface OnItemButtomClickListener{
        void onItemEditClick();
        void onItemDeleteClick();
    }
}
