/*
 * Uses ButterKnife to bind the activity's three view fields by resource id, taken either from the
 * window's decor view or from a given root view. unbind sets these fields back to null and drops
 * the target, so a second call fails.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReconciliationRecordActivity_ViewBinding implements Unbinder {
    private ReconciliationRecordActivity target;

    @UiThread
    public ReconciliationRecordActivity_ViewBinding(ReconciliationRecordActivity target) {
        // Without a root view, the views are looked up under the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReconciliationRecordActivity_ViewBinding(ReconciliationRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or has the wrong view type, and the
        // quoted field name goes into that error.
        target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReconciliationRecordActivity target = this.target;
        // A second unbind throws, because the target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null keeps the activity from holding views that have been unbound.
        target.recyclerGroup = null;
        target.smartRefreshLayout = null;
        target.linNoMessage2 = null;
    }
}
