/*
 * Connects OrderRefundActivity's annotated view fields to views in its layout and routes taps on
 * the password button to inputPsw. The constructor looks up each id in the given root view. unbind
 * reverses this by nulling those fields and detaching the click listener, and it works once per
 * binding object.
 */
package com.project.shuzihulian.lezhanggui.ui.home.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which makes a second unbind throw.
   */
  private OrderRefundActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View btInputPswView;

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found, naming the field in its message, and
    // also checks the view against the given class.
    target.editInputPrice = Utils.findRequiredViewAsType(source, R.id.edit_input_price, "field 'editInputPrice'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvGetPrice = Utils.findRequiredViewAsType(source, R.id.tv_get_price, "field 'tvGetPrice'", TextView.class);
    target.tvYouhuiPrice = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tvYouhuiPrice'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvCashierName = Utils.findRequiredViewAsType(source, R.id.tv_cashier_name, "field 'tvCashierName'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_input_psw, "field 'btInputPsw' and method 'inputPsw'");
    target.btInputPsw = Utils.castView(view, R.id.bt_input_psw, "field 'btInputPsw'", Button.class);
    btInputPswView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself, which
    // limits duplicate inputPsw calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputPsw();
      }
    });
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInputPrice = null;
    target.tvTotalPrice = null;
    target.tvGetPrice = null;
    target.tvYouhuiPrice = null;
    target.tvStoreName = null;
    target.tvCashierName = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.btInputPsw = null;
    target.tvOrderId = null;

    // Removes the listener so the button no longer calls into the released activity.
    btInputPswView.setOnClickListener(null);
    btInputPswView = null;
  }
}
