/*
 * Shows red packet activity rows in one of two styles chosen by mType. Type 1 uses the
 * app_cashier_red_adapter_bg image and shows the amount in c333. Any other type uses the withdraw
 * image, and its money text and colors depend on takeStatus. The type comes from the constructor
 * and can be changed with setType.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CashierRedPacketListBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class CashierRedPacketAdapter extends BaseRecyclerAdapter<CashierRedPacketListBean.DataBean.ActivitiesBean> {

    private int mType;

    public CashierRedPacketAdapter(Context context, List<CashierRedPacketListBean.DataBean.ActivitiesBean> data, int type) {
        super(context, R.layout.adapter_cashier_red_packet_item, data);
        this.mType = type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView iv_red = holder.findImage(R.id.iv_red);
        TextView tv_title = holder.findText(R.id.tv_title);
        TextView tv_date = holder.findText(R.id.tv_date);
        TextView tv_money = holder.findText(R.id.tv_money);

        CashierRedPacketListBean.DataBean.ActivitiesBean data = getData().get(position);
        tv_title.setText(data.title);

        if (mType == 1){
            tv_title.setTextColor(getContext().getResources().getColor(R.color.c333));
            tv_money.setTextColor(getContext().getResources().getColor(R.color.c333));
            iv_red.setImageResource(R.mipmap.app_cashier_red_adapter_bg);
            tv_money.setText(data.amount);
            tv_date.setText(data.recordTime);
        }else {
            iv_red.setImageResource(R.mipmap.app_cashier_red_adapter_withdraw);
            tv_title.setText(data.title);
            // takeStatus "0" shows the remark in red instead of the amount. Any other value,
            // including null, shows the amount in c333.
            if ("0".equals(data.takeStatus)){
                tv_title.setTextColor(getContext().getResources().getColor(R.color.red));
                tv_money.setTextColor(getContext().getResources().getColor(R.color.red));
                tv_money.setText(data.remark);
            }else {
                tv_title.setTextColor(getContext().getResources().getColor(R.color.c333));
                tv_money.setTextColor(getContext().getResources().getColor(R.color.c333));
                tv_money.setText(data.amount);
            }
            tv_date.setText(data.recordTime);
        }

    }

    /**
     * Only stores the new type. Rows already bound keep their old style until they are bound
     * again.
     */
    public void setType(int type) {
        this.mType = type;
    }
}
