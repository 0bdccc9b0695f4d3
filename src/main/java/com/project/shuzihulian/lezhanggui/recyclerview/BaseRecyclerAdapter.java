/*
 * Backs a RecyclerView with a list the caller supplies. Each row is inflated from one fixed
 * layout, or from a layout chosen per view type, and each new BaseViewHolder gets the current item
 * click listener. onBindViewHolder puts no data into rows here, so subclasses must fill them. The
 * list is held by reference, so getData, addData and remove all act on the caller's own list.
 */
package com.project.shuzihulian.lezhanggui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> list;
    private Context context;
    private OnClickItemListener onClickItemListener;
    /**
     * A value of -1 means there is no fixed layout, so onCreateViewHolder treats viewType as the
     * layout resource id and getItemViewType must return one.
     */
    private int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.layoutId = -1;
        this.list = list;
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (layoutId == -1) {
            view = LayoutInflater.from(context).inflate(viewType, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        // The listener is read only when a holder is created, so call setOnClickItemListener
        // before rows appear; holders made earlier keep whatever listener they got.
        return new BaseViewHolder(view, onClickItemListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getData() {
        return list;
    }

    public Context getContext() {
        return context;
    }

    //设置数据到adapter
    public void setData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void onRefresh(List<T> data) {
        list = data;
        notifyDataSetChanged();

    }


    public void addData(T item) {
        // The item is added in place, so the list must be mutable, and every row is redrawn, not
        // just the new one.
        list.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions, including -1, are ignored without a refresh.
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }
}
