/*
 * Finds the settlement record details screen's list, refresh layout and day total by id under a
 * root view, stores them in the activity's fields, and nulls them again in unbind. Binding must
 * come after the activity's layout is set, and each binder may be unbound only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

/**
 * Binds the settlement record details screen's list, refresh layout and day total onto the activity,
 * and releases them in unbind.
 */
public class JieSuanRecordDetailsActivity_ViewBinding implements Unbinder {
    private JieSuanRecordDetailsActivity target;

    @UiThread
    public JieSuanRecordDetailsActivity_ViewBinding(JieSuanRecordDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JieSuanRecordDetailsActivity_ViewBinding(JieSuanRecordDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing under the root or the view is of another
        // class, and the quoted field name goes into that error message.
        target.recyclerJiesuanList = Utils.findRequiredViewAsType(source, R.id.recycler_jiesuan_list, "field 'recyclerJiesuanList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvDayMoney = Utils.findRequiredViewAsType(source, R.id.tv_day_money, "field 'tvDayMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JieSuanRecordDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind reach the exception above.
        this.target = null;

        target.recyclerJiesuanList = null;
        target.refreshLayout = null;
        target.tvDayMoney = null;
    }
}
