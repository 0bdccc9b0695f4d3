/*
 * Binds the home-screen menu items. Each item is a title string that is shown as text and also
 * chooses the icon and whether the red badge image shows. The choice is made by exact title match,
 * so a title outside the listed cases sets neither. The view then keeps whatever icon and badge
 * visibility the recycled holder last had.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseRecyclerAdapter<String> {

    public HomeAdapter(Context context, List<String> data) {
        super(context, R.layout.adapter_home_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, int p) {
        ImageView img = h.findImage(R.id.iv_icon);
        ImageView img_red = h.findImage(R.id.iv_red);
        TextView tv = h.findText(R.id.tv_des);
        String title = getData().get(p);
        tv.setText(title);
        // Matching is on the exact display text. Only "收银红包" turns the red badge on, and each
        // other listed title hides it. Renaming a title in the data therefore means changing its
        // case here too, or the row loses its own icon.
        switch (getData().get(p)) {
            case "商城订单":
                img.setImageResource(R.mipmap.img_shop_list);
                img_red.setVisibility(View.GONE);
                break;
            case "扫码退款":
                img.setImageResource(R.mipmap.img_refund);
                img_red.setVisibility(View.GONE);
                break;

            case "划款记录":
                img.setImageResource(R.mipmap.img_jiesuan);
                img_red.setVisibility(View.GONE);
                break;

            case "对账中心":
                img.setImageResource(R.mipmap.img_duizhang);
                img_red.setVisibility(View.GONE);
                break;


            case "收银红包":
                img.setImageResource(R.mipmap.img_scan_login);
                img_red.setVisibility(View.VISIBLE);
                break;

            case "员工管理":
                img.setImageResource(R.mipmap.img_staff_manage);
                img_red.setVisibility(View.GONE);
                break;

            case "个人中心":
                img.setImageResource(R.mipmap.img_user_center);
                img_red.setVisibility(View.GONE);
                break;
        }
    }
}
