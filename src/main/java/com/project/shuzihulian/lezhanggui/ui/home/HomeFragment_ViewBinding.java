/*
 * Connects the home screen fragment's fields and click handlers to the views in its inflated
 * layout, using Butter Knife. The constructor looks up each view by resource id in source and
 * casts thirteen of them into HomeFragment fields. For five views it installs a debounced click
 * listener that calls a fragment method. unbind must run once, after the constructor, to null
 * those fields and detach the listeners; a second call throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind so that a repeated unbind can be detected.
   */
  private HomeFragment target;

  private View imgHideOrVisiView;

  private View tvMemberRechargeView;

  private View imgScanningView;

  /**
   * The bt_load_again and cons views have no fragment field, so these private fields are the only
   * references unbind can use to remove their listeners.
   */
  private View btLoadAgainView;

  private View consView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source and puts the description string in
    // its message, so a layout missing any of these ids fails at bind time rather than later as a
    // null field.
    view = Utils.findRequiredView(source, R.id.img_hide_or_visi, "field 'imgHideOrVisi' and method 'priceHideOrVisi'");
    // castView throws if the found view is not an ImageView, so a mismatched layout also fails
    // here.
    target.imgHideOrVisi = Utils.castView(view, R.id.img_hide_or_visi, "field 'imgHideOrVisi'", ImageView.class);
    imgHideOrVisiView = view;
    // The debounced listener drops rapid repeat taps, so priceHideOrVisi is not run twice for a
    // double tap; the anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceHideOrVisi();
      }
    });
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvRefundNumber = Utils.findRequiredViewAsType(source, R.id.tv_refund_number, "field 'tvRefundNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_recharge, "field 'tvMemberRecharge' and method 'memberRecharge'");
    target.tvMemberRecharge = Utils.castView(view, R.id.tv_member_recharge, "field 'tvMemberRecharge'", TextView.class);
    tvMemberRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberRecharge();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.relaServiceError = Utils.findRequiredViewAsType(source, R.id.rela_service_error, "field 'relaServiceError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_scanning, "field 'imgScanning' and method 'scanningLogin'");
    target.imgScanning = Utils.castView(view, R.id.img_scanning, "field 'imgScanning'", ImageView.class);
    imgScanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanningLogin();
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.lin_roder, "field 'llOrder'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // Only a click handler is wired here, because the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.bt_load_again, "method 'loadAgain'");
    btLoadAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.cons, "method 'consMyInfo'");
    consView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consMyInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local before nulling the field means a second unbind call hits this
    // check and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding the old view hierarchy after its view
    // is gone; fragment code that reads them after unbind will get null.
    target.imgHideOrVisi = null;
    target.tvTodayIncome = null;
    target.tvOrderNumber = null;
    target.tvRefundNumber = null;
    target.tvMemberRecharge = null;
    target.refreshLayout = null;
    target.relaServiceError = null;
    target.imgScanning = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvStore = null;
    target.llOrder = null;
    target.mRecyclerView = null;

    // Each anonymous listener holds the fragment through its captured target, so detaching it
    // breaks the reference from the view back to the fragment.
    imgHideOrVisiView.setOnClickListener(null);
    imgHideOrVisiView = null;
    tvMemberRechargeView.setOnClickListener(null);
    tvMemberRechargeView = null;
    imgScanningView.setOnClickListener(null);
    imgScanningView = null;
    btLoadAgainView.setOnClickListener(null);
    btLoadAgainView = null;
    consView.setOnClickListener(null);
    consView = null;
  }
}
