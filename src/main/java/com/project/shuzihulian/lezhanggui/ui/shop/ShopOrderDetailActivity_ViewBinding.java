/*
 * Binds ShopOrderDetailActivity's view fields and clicks with ButterKnife's helpers. The
 * constructor finds each view by id in the source view and assigns it to the matching field. It
 * also attaches a debouncing click listener that forwards to onViewClicked for tv_right, tv_show
 * and tv_confirm. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears the target, every bound field and those listeners, and works only once.
 */
package com.project.shuzihulian.lezhanggui.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ShopOrderDetailActivity_ViewBinding implements Unbinder {
  private ShopOrderDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvRightView;

  private View tvShowView;

  /**
   * tv_confirm has no field in the activity, so this is its only reference for unbind.
   */
  private View tvConfirmView;

  @UiThread
  public ShopOrderDetailActivity_ViewBinding(ShopOrderDetailActivity target) {
    // Uses the window's decor view as the root when searching for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderDetailActivity_ViewBinding(final ShopOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast to the field's type in one step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cons, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mTvPickCode = Utils.findRequiredViewAsType(source, R.id.tv_pick_code, "field 'mTvPickCode'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_money, "field 'mTvPaymentMoney'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvTransactionTime = Utils.findRequiredViewAsType(source, R.id.tv_transaction_time, "field 'mTvTransactionTime'", TextView.class);
    target.mTvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'mTvRefundMoney'", TextView.class);
    target.mTvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'mTvRefundTime'", TextView.class);
    target.mConsVerification = Utils.findRequiredViewAsType(source, R.id.con_verification, "field 'mConsVerification'", ConstraintLayout.class);
    target.mTvVerificationTime = Utils.findRequiredViewAsType(source, R.id.tv_verification_time, "field 'mTvVerificationTime'", TextView.class);
    target.mTvVerificationName = Utils.findRequiredViewAsType(source, R.id.tv_verification_name, "field 'mTvVerificationName'", TextView.class);
    target.mConsRefund = Utils.findRequiredViewAsType(source, R.id.cons_refund, "field 'mConsRefund'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'mTvShow' and method 'onViewClicked'");
    target.mTvShow = Utils.castView(view, R.id.tv_show, "field 'mTvShow'", TextView.class);
    tvShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    // Only the click is bound here; the view itself is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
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
    ShopOrderDetailActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.tvRight = null;
    target.mRecyclerView = null;
    target.mConstraintLayout = null;
    target.mTvPickCode = null;
    target.mTvNumber = null;
    target.mTvMoney = null;
    target.mTvPaymentMoney = null;
    target.mTvPayType = null;
    target.mTvTransactionTime = null;
    target.mTvRefundMoney = null;
    target.mTvRefundTime = null;
    target.mConsVerification = null;
    target.mTvVerificationTime = null;
    target.mTvVerificationName = null;
    target.mConsRefund = null;
    target.mTvShow = null;
    target.mTvStoreName = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvShowView.setOnClickListener(null);
    tvShowView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
