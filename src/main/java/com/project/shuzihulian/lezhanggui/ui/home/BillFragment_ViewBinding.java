/*
 * Binds the views of a BillFragment layout to its fields and routes clicks on five views to its
 * click methods, and `unbind` undoes all of it. The constructor looks up each id in the source
 * view, casts it to the field's type and stores it on the target. The five clickable views are
 * also kept in this object so `unbind` can detach their listeners later. The constructor runs once
 * per inflated view, before the fragment reads its fields. `unbind` may run only once; afterwards
 * every bound field on the fragment is null.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillFragment_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`, which makes it the flag that turns a second `unbind` into an exception.
   */
  private BillFragment target;

  /**
   * Kept only so `unbind` can clear this view's listener. The four views below are kept the same
   * way, and those four have no field on the fragment at all.
   */
  private View tvGoneView;

  private View relaAllStoreView;

  private View relaAllCashierView;

  private View relaOrderStateView;

  private View relaPayTypeView;

  @UiThread
  public BillFragment_ViewBinding(final BillFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws, naming the quoted field, if the id is missing from the
    // layout or the view is not of the given class. A layout change that drops or retypes a view
    // therefore fails here at binding time, not later at first use.
    target.btAllStore = Utils.findRequiredViewAsType(source, R.id.bt_all_store, "field 'btAllStore'", TextView.class);
    target.btAllCashier = Utils.findRequiredViewAsType(source, R.id.bt_all_cashier, "field 'btAllCashier'", TextView.class);
    target.btOrderState = Utils.findRequiredViewAsType(source, R.id.bt_order_state, "field 'btOrderState'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listFrameLeft = Utils.findRequiredViewAsType(source, R.id.list_frame_left, "field 'listFrameLeft'", ListView.class);
    target.listFrameCenter = Utils.findRequiredViewAsType(source, R.id.list_frame_zhong, "field 'listFrameCenter'", ListView.class);
    target.listFrameRight = Utils.findRequiredViewAsType(source, R.id.list_frame_right, "field 'listFrameRight'", ListView.class);
    target.linTest = Utils.findRequiredViewAsType(source, R.id.lin_test, "field 'linTest'", LinearLayout.class);
    // `tv_gone` is both a field and a click target, so it is looked up once as a plain View. That
    // same instance is then cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_gone, "field 'tvGone' and method 'clickTvGone'");
    target.tvGone = Utils.castView(view, R.id.tv_gone, "field 'tvGone'", TextView.class);
    tvGoneView = view;
    // `DebouncingOnClickListener` ignores further clicks that come too soon after one it accepted,
    // so a quick double tap calls `clickTvGone` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTvGone();
      }
    });
    target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
    target.tvPrdictSXF = Utils.findRequiredViewAsType(source, R.id.tvPrdictSXF, "field 'tvPrdictSXF'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tvTotalIncome, "field 'tvTotalIncome'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.listPayType = Utils.findRequiredViewAsType(source, R.id.listPayType, "field 'listPayType'", ListView.class);
    // Only a listener is bound for this id; the fragment has no matching field.
    view = Utils.findRequiredView(source, R.id.rela_all_store, "method 'clickAllStore'");
    relaAllStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_all_cashier, "method 'clickAllCashier'");
    relaAllCashierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllCashier();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_order_state, "method 'clickOrderState'");
    relaOrderStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderState();
      }
    });
    view = Utils.findRequiredView(source, R.id.relaPayType, "method 'clickPayType'");
    relaPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillFragment target = this.target;
    // The first `unbind` nulls target, so calling `unbind` twice throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAllStore = null;
    target.btAllCashier = null;
    target.btOrderState = null;
    target.tvPayType = null;
    target.recyclerGroup = null;
    target.smartRefreshLayout = null;
    target.listFrameLeft = null;
    target.listFrameCenter = null;
    target.listFrameRight = null;
    target.linTest = null;
    target.tvGone = null;
    target.linNoMessage2 = null;
    target.tvPrdictSXF = null;
    target.tvTotalIncome = null;
    target.tvTimes = null;
    target.listPayType = null;

    // The anonymous listeners capture the fragment, so removing them keeps views that outlive the
    // binding from holding it reachable.
    tvGoneView.setOnClickListener(null);
    tvGoneView = null;
    relaAllStoreView.setOnClickListener(null);
    relaAllStoreView = null;
    relaAllCashierView.setOnClickListener(null);
    relaAllCashierView = null;
    relaOrderStateView.setOnClickListener(null);
    relaOrderStateView = null;
    relaPayTypeView.setOnClickListener(null);
    relaPayTypeView = null;
  }
}
