/*
 * When constructed, looks up each required view by id in the source view and stores it in the
 * activity's fields. It then gives six views a debounced click listener that calls the activity's
 * onViewClicked with the tapped view, or shouKuan. Those six views are also kept here, so that
 * unbind can detach their listeners after nulling the activity's fields. After unbind, the
 * activity's bound fields read null.
 */
package com.project.shuzihulian.lezhanggui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

/**
 * Binds the home screen's tab bar, drawer and filter views onto the activity, and routes the filter
 * drawer's clicks to onViewClicked and the collect-money entry to shouKuan. unbind releases both.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the views; null after unbind, which marks the binding as cleared.
     */
    private HomeActivity target;

    /**
     * The views given listeners, kept only so unbind can remove them. Reset, confirm and the
     * collect-money entry have no field on the activity, so these are their only references.
     */
    private View viewTvLastTime2;
    private View viewTvNow2;
    private View viewTvHistoryData;
    private View viewTvReset;
    private View viewTvConfirm;
    private View viewRelaShoukuan;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id must exist in source. A missing or wrongly typed view throws partway through,
     * leaving the fields assigned before it set on the activity.
     */
    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception whose message carries the given
        // description, naming the field that could not be bound.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.radioBill = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'radioBill'", RadioButton.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
        // The view is looked up and cast in two steps because the same view is both stored in a
        // field and given a click listener.
        view = Utils.findRequiredView(source, R.id.tv_last_time2, "field 'tvFilterStartTime' and method 'onViewClicked'");
        target.tvFilterStartTime = Utils.castView(view, R.id.tv_last_time2, "field 'tvFilterStartTime'", TextView.class);
        viewTvLastTime2 = view;
        // Clicks are debounced before being forwarded to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view along, so one handler serves all five views that route
                // here.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_now2, "field 'tvFilterEndTime' and method 'onViewClicked'");
        target.tvFilterEndTime = Utils.castView(view, R.id.tv_now2, "field 'tvFilterEndTime'", TextView.class);
        viewTvNow2 = view;
        // DebouncingOnClickListener blocks further clicks until the next frame, and that block is
        // shared across listeners, so a tap on one view briefly ignores taps on the others.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvToday = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvToday'", RecyclerView.class);
        target.relaOneOpen = Utils.findRequiredViewAsType(source, R.id.rela_one_open, "field 'relaOneOpen'", RelativeLayout.class);
        target.rlRed = Utils.findRequiredViewAsType(source, R.id.rela_guide_view, "field 'rlRed'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_history_data, "field 'tvHistoryData' and method 'onViewClicked'");
        target.tvHistoryData = Utils.castView(view, R.id.tv_history_data, "field 'tvHistoryData'", TextView.class);
        viewTvHistoryData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Reset has no field on the activity, only a click handler.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // shouKuan takes no view argument, unlike onViewClicked.
        view = Utils.findRequiredView(source, R.id.rela_shoukuan, "method 'shouKuan'");
        viewRelaShoukuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shouKuan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated call hits the check above.
        this.target = null;

        // Dropping these references lets the views be collected with the activity.
        target.radioGroup = null;
        target.radioBill = null;
        target.drawerLayout = null;
        target.tvFilterStartTime = null;
        target.tvFilterEndTime = null;
        target.rvToday = null;
        target.relaOneOpen = null;
        target.rlRed = null;
        target.tvHistoryData = null;

        // Clearing the listeners stops the views from holding the activity after unbind.
        viewTvLastTime2.setOnClickListener(null);
        viewTvLastTime2 = null;
        viewTvNow2.setOnClickListener(null);
        viewTvNow2 = null;
        viewTvHistoryData.setOnClickListener(null);
        viewTvHistoryData = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewRelaShoukuan.setOnClickListener(null);
        viewRelaShoukuan = null;
    }
}
