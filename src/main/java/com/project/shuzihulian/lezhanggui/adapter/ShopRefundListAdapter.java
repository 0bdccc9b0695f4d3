/*
 * Lets the user pick how many of each bought item to refund, using add and reduce buttons on each
 * row. Taps change the bean's count, and after each change the listener gets the new refund total
 * from getAllPrice. The count can never rise above the bought quantity. Going from 1 down to 0
 * hides the reduce button and the number.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ShopOrderDetailBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

public class ShopRefundListAdapter extends BaseRecyclerAdapter<ShopOrderDetailBean.DataBean.ListBean> {

    private OnChangeLisenter lisenter;
    private boolean isJian=false;
    private boolean isAdd=false;

    public ShopRefundListAdapter(Context context, List<ShopOrderDetailBean.DataBean.ListBean> data) {
        super(context, R.layout.adapter_shop_refund_list_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView iv_icon = holder.findImage(R.id.iv_icon);
        TextView mName = holder.findText(R.id.tv_name);
        TextView mPrice = holder.findText(R.id.tv_price);
        TextView mNumber = holder.findText(R.id.tv_number);
        ImageView mAdd=holder.findImage(R.id.iv_add);
        ImageView iv_reduce = holder.findImage(R.id.iv_reduce);
        ShopOrderDetailBean.DataBean.ListBean listBean = getData().get(position);
        Glide.with(getContext()).load(listBean.itemImg).into(iv_icon);
        mName.setText(listBean.itemName);
        mPrice.setText("¥" + listBean.price);
        // count is the refund quantity picked so far, which is separate from the bought quantity
        // num; a row at zero shows only the add button.
        mNumber.setText(""+listBean.count);
        if (listBean.count>0){
            iv_reduce.setVisibility(View.VISIBLE);
            mNumber.setVisibility(View.VISIBLE);
        }else {
            iv_reduce.setVisibility(View.GONE);
            mNumber.setVisibility(View.GONE);
        }
        // Both buttons share one listener and carry the number TextView as their tag, and that
        // TextView carries the row position as its tag. This lets onClick find the row and its
        // count without a view lookup.
        mAdd.setOnClickListener(onClickListener);
        mAdd.setTag(mNumber);
        mNumber.setTag(position);
        iv_reduce.setOnClickListener(onClickListener);
        iv_reduce.setTag(mNumber);
        mNumber.setTag(position);
    }
    public void setOnChangeLisenter( OnChangeLisenter lisenter){
        this.lisenter = lisenter;
    }
    View.OnClickListener onClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView mTxtNumber = (TextView) v.getTag();
            int tag = (int) mTxtNumber.getTag();
            switch (v.getId()){
                case R.id.iv_add:
                    /*判断数量是否大于购买数量*/
                    if(Integer.parseInt(mTxtNumber.getText().toString())==Integer.parseInt(getData().get(tag).num)){
                        ToastUtils.showToast("商品数量不能大于购买数量");
                    }else{
                        isAdd = true;
                        isJian = false;
                        mTxtNumber.setText("" + (Integer.parseInt(mTxtNumber.getText().toString()) + 1));
                        getData().get(tag).setCount(Integer.valueOf(mTxtNumber.getText().toString()));
                        // A listener must be set before the first tap that changes a count, since
                        // it is called without a null check.
                        lisenter.change(getAllPrice());
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_reduce:
                    // At 1, reduce sets the count to 0 and rebinds the list through setData, so
                    // this row hides its number and reduce button.
                    if (mTxtNumber.getText().toString().equals("1")) {
                        getData().get(tag).setCount(0);
                        setData(getData());
                        lisenter.change(getAllPrice());
                    } else {
                        isAdd = false;
                        isJian = true;
                        mTxtNumber.setText("" + (Integer.parseInt(mTxtNumber.getText().toString()) - 1));
                        getData().get(tag).setCount(Integer.valueOf(mTxtNumber.getText().toString()));
                        lisenter.change(getAllPrice());
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    public interface OnChangeLisenter{
        public  void change(double allPrice);
    }
    /**
     * Sums price times count over all rows and rounds half-up to two decimals. BigDecimal.valueOf
     * works from the double's shortest decimal text. For example, price 0.125 with count 3 plus
     * price 2.0 with count 1 gives 2.375, which becomes 2.38.
     */
    public double getAllPrice() {
        double allMoney = 0.0;
        for (int x = 0; x < getData().size(); x++) {
            ShopOrderDetailBean.DataBean.ListBean listBean = getData().get(x);
            double sumMoney = listBean.price * listBean.count;
            allMoney = allMoney + sumMoney;
        }
        return BigDecimal.valueOf(allMoney).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
