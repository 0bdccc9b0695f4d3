/*
 * Shows each bank entry as one row of item_bank_name, with the entry's lbnkCdNm in tv_bank_name.
 * Each row reads getData() at its own position, so the rows always reflect whatever list the
 * adapter currently holds.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.BankNameBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

class BankAdapter extends BaseRecyclerAdapter<BankNameBean.DataBean> {
    public BankAdapter(Context context, List<BankNameBean.DataBean> list) {
        super(context, R.layout.item_bank_name, list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.findText(R.id.tv_bank_name).setText(getData().get(position).lbnkCdNm);
    }
}
