/*
 * Shows bank area entries, one lbnkAddNm per row, and draws one chosen row in red while the others
 * use c333. The choice is stored only as a row index: setSelecte saves it and rebinds every row.
 * If the list is replaced, the red mark stays on that index, not on the item.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.BankAreaBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class BankAddressAreaAdapter extends BaseRecyclerAdapter<BankAreaBean.DataBean> {

    /**
     * -1 matches no position, so no row is red until setSelecte is called with a real index.
     */
    private int selectePosition = -1;
    public BankAddressAreaAdapter(Context context, List<BankAreaBean.DataBean> data) {
        super(context, R.layout.item_selecte_address, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tv_address = holder.findText(R.id.tv_address);
        tv_address.setText(getData().get(position).lbnkAddNm);
        if (selectePosition==position){
            tv_address.setTextColor(getContext().getResources().getColor(R.color.red));
        }else {
            tv_address.setTextColor(getContext().getResources().getColor(R.color.c333));
        }
    }

    public void setSelecte(int selectePosition){
        this.selectePosition = selectePosition;
        notifyDataSetChanged();
    }
}
