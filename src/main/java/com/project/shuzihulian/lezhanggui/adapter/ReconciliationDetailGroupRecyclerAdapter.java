/*
 * Binds the reconciliation detail list grouped by day. Each group row shows its date and hosts a
 * vertical nested RecyclerView whose ReconciliationDetailChidrenRecyclerAdapter lists that day's
 * orders. A tap on an order opens OrderDetailsActivity with the order id, the table-record id set
 * through setmOrderSubTableRecordSelectListId, and a type chosen from the order's status.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationDetailBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderDetailsActivity;

import java.util.List;

public class ReconciliationDetailGroupRecyclerAdapter extends BaseRecyclerAdapter<ReconciliationDetailBean.DataBean.ListBeanX> {
    public ReconciliationDetailGroupRecyclerAdapter(Context context, List<ReconciliationDetailBean.DataBean.ListBeanX> data) {
        super(context, R.layout.item_reconciliations_details_layout, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // A new child adapter and layout manager are made on every bind, so a recycled group row
        // never keeps the previous day's orders.
        RecyclerView recyclerView = (RecyclerView) holder.find(R.id.recycler_chidren);
        ReconciliationDetailChidrenRecyclerAdapter adapter = new ReconciliationDetailChidrenRecyclerAdapter(getContext(),getData().get(position).list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, int childPosition) {
                // position is captured from the bind and childPosition from the child click; both
                // index the data list at click time.
                Intent intent =new Intent(getContext(), OrderDetailsActivity.class);
                intent.putExtra("orderId",getData().get(position).list.get(childPosition).orderId);
                intent.putExtra("isCanPrint", false);
                // Read when the tap happens, so a value set after binding is the one sent; if the
                // setter was never called, null is sent.
                intent.putExtra("OrderSubTableRecordId", mOrderSubTableRecordSelectListId);
                // Only status "RefundOrder" gets type "退款订单"; every other status, including failed
                // or unpaid ones, opens as "订单详情". isCanPrint is always false from this screen.
                if (getData().get(position).list.get(childPosition).status.equals("RefundOrder")){
                    intent.putExtra("type", "退款订单");
                }else {
                    intent.putExtra("type", "订单详情");
                }
                getContext().startActivity(intent);
            }
        });
        holder.findText(R.id.tv_time).setText(getData().get(position).date);
    }


    String mOrderSubTableRecordSelectListId;

    public void setmOrderSubTableRecordSelectListId(String OrderSubTableRecordId) {
        mOrderSubTableRecordSelectListId = OrderSubTableRecordId;
    }
}
