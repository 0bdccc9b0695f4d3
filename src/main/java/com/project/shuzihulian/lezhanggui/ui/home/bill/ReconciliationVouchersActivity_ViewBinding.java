/*
 * Connects ReconciliationVouchersActivity's seven @BindView fields to views looked up by id under
 * a root view, and clears them again on unbind. unbind works once: it nulls target first, so a
 * second call throws IllegalStateException.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ReconciliationVouchersActivity_ViewBinding implements Unbinder {
  private ReconciliationVouchersActivity target;

  @UiThread
  public ReconciliationVouchersActivity_ViewBinding(ReconciliationVouchersActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReconciliationVouchersActivity_ViewBinding(ReconciliationVouchersActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or its view is of another type; the quoted
    // field name goes into that error message.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'tvCashier'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReconciliationVouchersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.tvRight = null;
    target.rv = null;
    target.tvName = null;
    target.tvCashier = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvMoney = null;
  }
}
