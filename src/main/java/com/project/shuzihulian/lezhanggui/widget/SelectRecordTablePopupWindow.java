/*
 * Builds the popup from the caller's list of record tables. The items are copied into mList, the
 * adapter shows that list, and the row listener posts the item at the tapped position and then
 * dismisses. The popup hands nothing back to the caller directly; its only outputs are the
 * EventBus post and the dismissal.
 */
package com.project.shuzihulian.lezhanggui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.SelectRecordTableAdapter;
import com.project.shuzihulian.lezhanggui.bean.OrderSubTableRecordSelectListBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing the record tables (bill history). A tapped table is posted through
 * EventBus as an OrderSubTableRecordSelectListBean.Data, which the showing screen receives in its
 * recordTableSelect subscriber, and the popup closes.
 */
public class SelectRecordTablePopupWindow extends PopupWindow {
    /**
     * Owned by the popup. The adapter and the click listener both read this same list, so a row's
     * position indexes the item that row shows.
     */
    private List<OrderSubTableRecordSelectListBean.Data> mList = new ArrayList<>();

    public SelectRecordTablePopupWindow(Context context, List<OrderSubTableRecordSelectListBean.Data> data) {
        super(context);
        // Inflated without a parent because the popup window supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_record_table, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events, such as back, while it shows.
        setFocusable(true);
        // Transparent background plus outside-touchable: a touch outside closes the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // A null list leaves the popup empty instead of failing.
        if (data != null) {
            mList.addAll(data);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_record_table);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SelectRecordTableAdapter adapter = new SelectRecordTableAdapter(context, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, int position) {
                // Posted before dismiss, and subscribers receive the Data item itself.
                EventBus.getDefault().post(mList.get(position));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_record_table_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
