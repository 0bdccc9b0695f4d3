/*
 * Connects GiveDetailsActivity's five TextView fields to their layout views by id and sets them
 * back to null on unbind, following Butter Knife's Unbinder contract.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class GiveDetailsActivity_ViewBinding implements Unbinder {
  private GiveDetailsActivity target;

  @UiThread
  public GiveDetailsActivity_ViewBinding(GiveDetailsActivity target) {
    // With no root given, the search starts at the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveDetailsActivity_ViewBinding(GiveDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
    // layout and these fields must stay in step.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvTixianTime = Utils.findRequiredViewAsType(source, R.id.tv_tixian_time, "field 'tvTixianTime'", TextView.class);
    target.tvGetMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_getMoneyCount, "field 'tvGetMoneyCount'", TextView.class);
    target.tvWithdrawCost = Utils.findRequiredViewAsType(source, R.id.tv_withdrawCost, "field 'tvWithdrawCost'", TextView.class);
    target.tvGetMoneyTime = Utils.findRequiredViewAsType(source, R.id.tv_getMoneyTime, "field 'tvGetMoneyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalMoney = null;
    target.tvTixianTime = null;
    target.tvGetMoneyCount = null;
    target.tvWithdrawCost = null;
    target.tvGetMoneyTime = null;
  }
}
