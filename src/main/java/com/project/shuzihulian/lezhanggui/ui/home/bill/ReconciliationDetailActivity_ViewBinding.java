/*
 * Connects ReconciliationDetailActivity's annotated fields and click method to the views under a
 * given root. The one-argument constructor uses the activity window's decor view as that root.
 * Each required view is looked up by id and cast, and drop_type and drop_order both route clicks
 * to onViewClicked through DebouncingOnClickListener. unbind reverses this once, clearing the
 * activity's fields and the click listeners; a second call throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.widget.DropDownView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReconciliationDetailActivity_ViewBinding implements Unbinder {
    private ReconciliationDetailActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131230854;
    private View view2131230852;

    @UiThread
    public ReconciliationDetailActivity_ViewBinding(ReconciliationDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReconciliationDetailActivity_ViewBinding(final ReconciliationDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method that need this id and is used in the
        // error raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.drop_type, "field 'dropType' and method 'onViewClicked'");
        target.dropType = Utils.castView(view, R.id.drop_type, "field 'dropType'", DropDownView.class);
        view2131230854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drop_order, "field 'dropOrder' and method 'onViewClicked'");
        target.dropOrder = Utils.castView(view, R.id.drop_order, "field 'dropOrder'", DropDownView.class);
        view2131230852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
        target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReconciliationDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.dropType = null;
        target.dropOrder = null;
        target.recyclerGroup = null;
        target.smartRefresh = null;
        target.linNoMessage2 = null;
        target.lin1 = null;

        // Detaching the listeners stops these views from reaching the activity through their click
        // handlers.
        view2131230854.setOnClickListener(null);
        view2131230854 = null;
        view2131230852.setOnClickListener(null);
        view2131230852 = null;
    }
}
