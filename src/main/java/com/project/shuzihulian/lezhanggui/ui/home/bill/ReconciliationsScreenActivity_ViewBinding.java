/*
 * Connects ReconciliationsScreenActivity to its layout: it looks up the time grid and the two time
 * labels, stores them in the activity's fields, and attaches listeners that send taps to the
 * activity's picker, reset and confirm methods. The clicked views are kept in fields so that
 * unbind can detach them, and unbind may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ReconciliationsScreenActivity_ViewBinding implements Unbinder {
    private ReconciliationsScreenActivity target;

    private View view7f0906d8;
    private View view7f089966;
    private View view7f0902de;
    private View view7f0902c1;

    @UiThread
    public ReconciliationsScreenActivity_ViewBinding(ReconciliationsScreenActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReconciliationsScreenActivity_ViewBinding(final ReconciliationsScreenActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field if the id is missing or is not a RecyclerView.
        target.recyclerTime = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'recyclerTime'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'clickStartTime'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view7f0906d8 = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap opens only one
        // picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'clickEndTime'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view7f089966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEndTime();
            }
        });
        // The reset and confirm buttons have no fields in the activity; only their listeners are
        // bound.
        view = Utils.findRequiredView(source, R.id.bt_reset, "method 'clickReset'");
        view7f0902de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'clickConfirm'");
        view7f0902c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReconciliationsScreenActivity target = this.target;
        // A second call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerTime = null;
        target.tvStartTime = null;
        target.tvEndTime = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view7f0906d8.setOnClickListener(null);
        view7f0906d8 = null;
        view7f089966.setOnClickListener(null);
        view7f089966 = null;
        view7f0902de.setOnClickListener(null);
        view7f0902de = null;
        view7f0902c1.setOnClickListener(null);
        view7f0902c1 = null;
    }
}
