/*
 * Looks up the order record screen's views under a root view and writes them into the activity's
 * fields; unbind then clears those fields. The one-argument constructor searches the activity
 * window's decor view, so the activity's layout must already be set when it runs.
 */
package com.project.shuzihulian.lezhanggui.ui.home.meber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the order record screen's refresh layout and list onto the activity, and releases them in unbind.
 */
public class OrderRecordActivity_ViewBinding implements Unbinder {
    private OrderRecordActivity target;

    @UiThread
    public OrderRecordActivity_ViewBinding(OrderRecordActivity target) {
        // Uses the activity's whole window as the search root for both lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderRecordActivity_ViewBinding(OrderRecordActivity target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRecordActivity target = this.target;
        if (target == null) {
            // Only the first unbind gets past this check, because it nulls target below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerGroup = null;
    }
}
