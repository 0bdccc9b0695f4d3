/*
 * Adapter that shows a list of sub-branch records. Each row uses the item_bank_name layout, and
 * its text view is filled with the record's lbnkNm value at that position.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.SubBranchBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

class SubBranchAdapter extends BaseRecyclerAdapter<SubBranchBean.DataBean> {

    public SubBranchAdapter(Context context, List<SubBranchBean.DataBean> list) {
        super(context, R.layout.item_bank_name, list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // getData() is indexed by the same position the view holder is bound for.
        holder.findText(R.id.tv_bank_name).setText(getData().get(position).lbnkNm);
    }
}
