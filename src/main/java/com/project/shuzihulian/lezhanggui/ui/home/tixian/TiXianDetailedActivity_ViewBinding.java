/*
 * Binds the views of the withdrawal-detail screen into TiXianDetailedActivity's fields and wires
 * its six clickable views to the activity's click methods. The constructor looks up each view
 * under the given root, then unbind() clears those fields and detaches the listeners. Construction
 * must come first, and unbind() may run only once per instance, since a second call finds target
 * already null and throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TiXianDetailedActivity_ViewBinding implements Unbinder {
  private TiXianDetailedActivity target;

  /**
   * Each view that got a listener is kept here so unbind() can detach its listener later; the
   * views bound without a click method need no such field.
   */
  private View btAllStoreClick;
  private View btAllCashierClick;
  private View btOrderStateClick;
  private View tvRightClick;
  private View tvGoneClick;
  private View imgBackClick;

  @UiThread
  public TiXianDetailedActivity_ViewBinding(TiXianDetailedActivity target) {
    // The window's decor view is the search root, so every id below must be somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianDetailedActivity_ViewBinding(final TiXianDetailedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if bt_all_store is missing, and the description string becomes part
    // of that error message; the same view then serves as both the btAllStore field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.bt_all_store, "field 'btAllStore' and method 'clickAllStore'");
    target.btAllStore = Utils.castView(view, R.id.bt_all_store, "field 'btAllStore'", Button.class);
    btAllStoreClick = view;
    // Clicks go through a DebouncingOnClickListener that forwards to clickAllStore; the anonymous
    // listener holds the final target, which is why unbind() later removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_all_cashier, "field 'btAllCashier' and method 'clickAllCashier'");
    target.btAllCashier = Utils.castView(view, R.id.bt_all_cashier, "field 'btAllCashier'", Button.class);
    btAllCashierClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllCashier();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_state, "field 'btOrderState' and method 'clickOrderState'");
    target.btOrderState = Utils.castView(view, R.id.bt_order_state, "field 'btOrderState'", Button.class);
    btOrderStateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderState();
      }
    });
    // These views are only stored in fields with no listener, so findRequiredViewAsType looks them
    // up and checks their type in one call.
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickSearch'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.listFrameLeft = Utils.findRequiredViewAsType(source, R.id.list_frame_left, "field 'listFrameLeft'", ListView.class);
    target.listFrameCenter = Utils.findRequiredViewAsType(source, R.id.list_frame_zhong, "field 'listFrameCenter'", ListView.class);
    target.listFrameRight = Utils.findRequiredViewAsType(source, R.id.list_frame_right, "field 'listFrameRight'", ListView.class);
    target.linTest = Utils.findRequiredViewAsType(source, R.id.lin_test, "field 'linTest'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gone, "field 'tvGone' and method 'clickTvGone'");
    target.tvGone = Utils.castView(view, R.id.tv_gone, "field 'tvGone'", TextView.class);
    tvGoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTvGone();
      }
    });
    target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
    // img_back is bound only for its click and gets no field on the activity, so unbind() has no
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianDetailedActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind() fail fast
    // instead of clearing an activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAllStore = null;
    target.btAllCashier = null;
    target.btOrderState = null;
    target.recyclerGroup = null;
    target.smartRefreshLayout = null;
    target.tvRight = null;
    target.listFrameLeft = null;
    target.listFrameCenter = null;
    target.listFrameRight = null;
    target.linTest = null;
    target.tvGone = null;
    target.linNoMessage2 = null;

    // Setting each listener to null drops the listeners' reference to the activity; each stored
    // view is then nulled too.
    btAllStoreClick.setOnClickListener(null);
    btAllStoreClick = null;
    btAllCashierClick.setOnClickListener(null);
    btAllCashierClick = null;
    btOrderStateClick.setOnClickListener(null);
    btOrderStateClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    tvGoneClick.setOnClickListener(null);
    tvGoneClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
  }
}
