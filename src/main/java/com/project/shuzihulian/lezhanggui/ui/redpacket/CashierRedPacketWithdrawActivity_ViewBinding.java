/*
 * Fills the eight view fields of CashierRedPacketWithdrawActivity by id from a source view,
 * failing if a view is missing or has the wrong type, and sets them back to null on unbind. The
 * one-argument constructor uses the activity window's decor view as the source.
 */
package com.project.shuzihulian.lezhanggui.ui.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class CashierRedPacketWithdrawActivity_ViewBinding implements Unbinder {
  private CashierRedPacketWithdrawActivity target;

  @UiThread
  public CashierRedPacketWithdrawActivity_ViewBinding(CashierRedPacketWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierRedPacketWithdrawActivity_ViewBinding(CashierRedPacketWithdrawActivity target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tvMoeny = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoeny'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mButton'", Button.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierRedPacketWithdrawActivity target = this.target;
    // Works only once: target is nulled below, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.tvMoeny = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvChange = null;
    target.mButton = null;
    target.tvCancle = null;
  }
}
