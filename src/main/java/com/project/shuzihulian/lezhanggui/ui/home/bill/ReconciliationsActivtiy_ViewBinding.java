/*
 * Connects ReconciliationsActivtiy to its layout: each required view is looked up by id, cast to
 * its declared type and stored in one of the activity's fields, and nine clickable views get click
 * listeners. Eight of those listeners pass the tapped view to onViewClicked, so that method has to
 * tell the sources apart by the view it receives; the printer button calls clickPrinter instead.
 * The clickable views are also kept in this object's own fields, because unbind needs them to
 * remove the listeners after it clears the activity's fields. unbind may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ReconciliationsActivtiy_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the binding as already released.
     */
    private ReconciliationsActivtiy target;

    /**
     * Each field holds one view that received a listener, so that unbind can detach it later; all
     * are set in the constructor and nulled in unbind.
     */
    private View view7f090294;
    private View view7f090238;
    private View view7f0907b9;
    private View view7f0904a1;
    private View view7f0902b0;
    private View view7f0906cd;
    private View view7f0906b7;
    private View view7f0906e7;
    private View view7f0905da;

    @UiThread
    public ReconciliationsActivtiy_ViewBinding(ReconciliationsActivtiy target) {
        // With an activity, every lookup starts at the window's decor view, so each id must exist
        // somewhere in that window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReconciliationsActivtiy_ViewBinding(final ReconciliationsActivtiy target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error message.
        target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.samrtRefresh = Utils.findRequiredViewAsType(source, R.id.samrt_refresh, "field 'samrtRefresh'", SwipeRefreshLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
        // When a view is both a field and a click source, it is found once, then cast into the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.drop_all, "field 'dropAll' and method 'onViewClicked'");
        target.dropAll = Utils.castView(view, R.id.drop_all, "field 'dropAll'", TextView.class);
        view7f090294 = view;
        // DebouncingOnClickListener ignores extra taps that arrive before the first one is
        // handled, so one quick double tap gives a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through so that onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        target.rvToday = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvToday'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_last_time2, "field 'tvFilterStartTime' and method 'onViewClicked'");
        target.tvFilterStartTime = Utils.castView(view, R.id.tv_last_time2, "field 'tvFilterStartTime'", TextView.class);
        view7f090238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_now2, "field 'tvFilterEndTime' and method 'onViewClicked'");
        target.tvFilterEndTime = Utils.castView(view, R.id.tv_now2, "field 'tvFilterEndTime'", TextView.class);
        view7f0907b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.tvAutoTransferNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvAutoTransferNowTime'", TextView.class);
        target.tvAutoTransferLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvAutoTransferLastTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_history_data, "field 'tv_history_data' and method 'onViewClicked'");
        target.tv_history_data = Utils.castView(view, R.id.tv_history_data, "field 'tv_history_data'", TextView.class);
        view7f0904a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The printer button, rl_time, tv_confirm, lin_roder and tv_reset only need listeners; the
        // activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.bt_printer, "method 'clickPrinter'");
        view7f0902b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clickPrinter takes no view argument, unlike the shared onViewClicked handler.
                target.clickPrinter();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
        view7f0906cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view7f0906b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_roder, "method 'onViewClicked'");
        view7f0906e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view7f0905da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and then clearing this.target makes a second unbind throw,
        // instead of nulling the fields again.
        ReconciliationsActivtiy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released even if the activity object
        // itself lives on.
        target.recyclerOrder = null;
        target.tv_title = null;
        target.img_back = null;
        target.tvTodayIncome = null;
        target.tvOrderNumber = null;
        target.tvOrderCount = null;
        target.samrtRefresh = null;
        target.tvRight = null;
        target.drawerLayout = null;
        target.dropAll = null;
        target.rvToday = null;
        target.tvCount = null;
        target.tvFilterStartTime = null;
        target.tvFilterEndTime = null;
        target.tvNow = null;
        target.tvTimes = null;
        target.tvAutoTransferNowTime = null;
        target.tvAutoTransferLastTime = null;
        target.tv_history_data = null;

        // Each listener is an anonymous class that holds the activity, so it is removed before the
        // view reference is dropped.
        view7f090294.setOnClickListener(null);
        view7f090294 = null;
        view7f090238.setOnClickListener(null);
        view7f090238 = null;
        view7f0907b9.setOnClickListener(null);
        view7f0907b9 = null;
        view7f0904a1.setOnClickListener(null);
        view7f0904a1 = null;
        view7f0902b0.setOnClickListener(null);
        view7f0902b0 = null;
        view7f0906cd.setOnClickListener(null);
        view7f0906cd = null;
        view7f0906b7.setOnClickListener(null);
        view7f0906b7 = null;
        view7f0906e7.setOnClickListener(null);
        view7f0906e7 = null;
        view7f0905da.setOnClickListener(null);
        view7f0905da = null;
    }
}
