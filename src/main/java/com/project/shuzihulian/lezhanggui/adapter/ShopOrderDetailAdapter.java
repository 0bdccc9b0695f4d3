/*
 * Shows the items of one order in read-only rows, each with its image, name, price and quantity.
 * Each bind reads one bean from the adapter's list and writes its fields straight to the row's
 * views.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ShopOrderDetailBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopOrderDetailAdapter extends BaseRecyclerAdapter<ShopOrderDetailBean.DataBean.ListBean> {

    public ShopOrderDetailAdapter(Context context, List<ShopOrderDetailBean.DataBean.ListBean> data) {
        super(context, R.layout.adapter_shop_order_detail_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView iv_icon = holder.findImage(R.id.iv_icon);
        TextView mName = holder.findText(R.id.tv_name);
        TextView mPrice = holder.findText(R.id.tv_price);
        TextView mNumber = holder.findText(R.id.tv_number);
        ShopOrderDetailBean.DataBean.ListBean listBean = getData().get(position);
        // Glide loads the image into the view asynchronously, so the bind does not wait for the
        // network.
        Glide.with(getContext()).load(listBean.itemImg).into(iv_icon);
        mName.setText(listBean.itemName);
        // The price is shown as stored with a yuan sign in front, with no rounding; the quantity
        // is shown with an x prefix.
        mPrice.setText("¥" + listBean.price);
        mNumber.setText("x" + listBean.num);
    }
}
