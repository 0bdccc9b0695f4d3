/*
 * Wraps one row view, passes taps on the whole row to an OnClickItemListener with the row's
 * current adapter position, and offers lookups of child views by id.
 */
package com.project.shuzihulian.lezhanggui.recyclerview;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View viewItem;

    public BaseViewHolder(View view) {
        this(view, null);
    }

    public BaseViewHolder(final View viewItem, final OnClickItemListener onClickItemListener) {
        super(viewItem);
        this.viewItem = viewItem;
        // With no listener the row gets no click handler at all, so taps on it do nothing.
        if (onClickItemListener != null) {
            this.viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果position=-1,不触发点击事件
                    if (getAdapterPosition() == -1) {
                        return;
                    }
                    onClickItemListener.onClick(viewItem, getAdapterPosition());
                }
            });
        }
    }

    public View find(@IdRes int id) {
        return viewItem.findViewById(id);
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view of another type; an id that
     * is not found gives null.
     */
    public TextView findText(@IdRes int id) {
        return (TextView) viewItem.findViewById(id);
    }

    public ImageView findImage(@IdRes int id) {
        return (ImageView) viewItem.findViewById(id);
    }
}
