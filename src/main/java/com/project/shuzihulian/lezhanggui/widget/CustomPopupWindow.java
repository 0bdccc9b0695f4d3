/*
 * Shows a full-width drop-down list of strings in a popup and reports which entry is tapped.
 * setData copies strings into the list that was handed to the adapter when the popup was built,
 * then asks the adapter to refresh. Tapping a row passes its position to the adapter, sends that
 * string and position to the CallBack, and closes the popup. Every dismissal runs the DissMiss
 * listener, so both listeners must be set before the popup is shown.
 */
package com.project.shuzihulian.lezhanggui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.DropPopupAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;

import java.util.ArrayList;
import java.util.List;

public class CustomPopupWindow extends PopupWindow {
    /**
     * One list instance lives as long as the popup and is given to the adapter, so setData changes
     * its contents in place rather than replacing it.
     */
    private List<String>                  mlist = new ArrayList<>();
    private final DropPopupAdapter mDropPopupAdapter;
    private       CallBack         mCallBack;
    private       DissMiss         mDissMiss;

    public CustomPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_transaction, null, false);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background, together with focusable and outside-touchable, lets a tap
        // outside the window close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mDropPopupAdapter = new DropPopupAdapter(context, mlist);
        recyclerView.setAdapter(mDropPopupAdapter);
        mDropPopupAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, int position) {
                mDropPopupAdapter.setSelectPosition(position);
                // Reads the string from mlist at the tapped position, so mlist must hold the same
                // entries the adapter shows.
                mCallBack.onCallBack(mlist.get(position), position);
                dismiss();
            }
        });
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDissMiss.onDissmiss();
            }
        });
    }

    public void setData(List<String> record) {
        mlist.clear();
        mlist.addAll(record);
        mDropPopupAdapter.onRefresh(mlist);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setDissMiss(DissMiss mDissMiss) {
        this.mDissMiss = mDissMiss;
    }

    /**
     * Passes position 0, the first entry, to the adapter without calling the callback.
     */
    public void setPosition() {
        mDropPopupAdapter.setSelectPosition(0);
    }

    public interface DissMiss {
        void onDissmiss();
    }

    public interface CallBack {
        void onCallBack(String name, int position);
    }
}
