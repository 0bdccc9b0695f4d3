package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CashierBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Cashier picker list. Each row shows the cashier's name, role, phone and store; the row click
 * goes to the OnClickItemListener set by the screen.
 */
public class ChooseCashierAdapter extends BaseRecyclerAdapter<CashierBean.DataBean.ListBean> {

    public ChooseCashierAdapter(Context context, List<CashierBean.DataBean.ListBean> data) {
        super(context, R.layout.item_choose_cashier, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CashierBean.DataBean.ListBean bean = getData().get(position);
        holder.findText(R.id.tv_cashier_name).setText(bean.name);
        holder.findText(R.id.tv_cashier_role).setText(TextUtils.isEmpty(bean.role) ? "" : bean.role);
        holder.findText(R.id.tv_cashier_phone).setText(bean.phone);
        holder.findText(R.id.tv_cashier_store).setText(bean.storeName);
    }
}
