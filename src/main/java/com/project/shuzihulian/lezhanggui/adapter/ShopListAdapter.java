/*
 * Binds each pickup order row to its order number, phone number, formatted payment time and a code
 * label. The label's content and colour depend on mType, which the constructor sets and setType
 * can change for all rows.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ShopListBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;

import java.util.List;

public class ShopListAdapter extends BaseRecyclerAdapter<ShopListBean.DataBean.ListBean> {
    /*传入的门店类型----待配货还是已完成,1是待配货,其他是已完成*/
    private int mType;

    /**
     * type 1 makes every row show its pickup code; any other value makes every row show the
     * completed text instead.
     */
    public ShopListAdapter(Context context, List<ShopListBean.DataBean.ListBean> data, int type) {
        super(context, R.layout.adapter_shop_list_item, data);
        mType = type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView mOrderNumber = holder.findText(R.id.tv_order_number);
        TextView mNumber = holder.findText(R.id.tv_number);
        TextView mDate = holder.findText(R.id.tv_date);
        TextView mCode = holder.findText(R.id.tv_code);
        ShopListBean.DataBean.ListBean listBean = getData().get(position);
        mOrderNumber.setText(listBean.tradeId);
        mNumber.setText(listBean.mobile);
        mDate.setText(DateUtils.changeTime(listBean.payTime));
        // Both branches set the colour as well as the text, so a recycled row never keeps the
        // other mode's colour.
        if (mType == 1) {
            mCode.setTextColor(getContext().getResources().getColor(R.color.c766));
            mCode.setText(listBean.pickupCode);
        } else {
            mCode.setTextColor(getContext().getResources().getColor(R.color.c999));
            mCode.setText("已完成");
        }
    }

    /**
     * Changing the type does not refresh the list; the caller must trigger a rebind so visible
     * rows pick up the new mode.
     */
    public void setType(int type) {
        mType = type;
    }
}
