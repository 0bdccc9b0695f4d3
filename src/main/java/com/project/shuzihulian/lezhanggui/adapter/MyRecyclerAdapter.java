package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.MyMessageBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * The "my" menu grid: icon and title of each entry of the role's list. Clicks go to the
 * OnClickItemListener set by the screen, which switches on the position.
 */
public class MyRecyclerAdapter extends BaseRecyclerAdapter<MyMessageBean> {

    public MyRecyclerAdapter(Context context, List<MyMessageBean> data) {
        super(context, R.layout.item_my_menu, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MyMessageBean bean = getData().get(position);
        // imgIcon is a resource id; 0 clears the icon.
        holder.findImage(R.id.img_my_menu_icon).setImageResource(bean.imgIcon);
        holder.findText(R.id.tv_my_menu_name).setText(bean.name);
    }
}
