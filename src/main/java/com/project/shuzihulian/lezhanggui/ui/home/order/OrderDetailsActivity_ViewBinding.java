/*
 * Connects OrderDetailsActivity's annotated fields to views in its layout and forwards bt_confirm
 * taps to onConfirm; unbind undoes this. The one-argument constructor looks views up in the
 * window's decor view, so it can run only after the content view is set. Each lookup throws if the
 * id is missing or the view has another type, and the error names the field. unbind nulls every
 * field and the click listener and may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View view7f0900eb;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.imgPayType = Utils.findRequiredViewAsType(source, R.id.img_pay_type, "field 'imgPayType'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tvOrderStatu'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvGetPrice = Utils.findRequiredViewAsType(source, R.id.tv_get_price, "field 'tvGetPrice'", TextView.class);
    target.tvGivePrice = Utils.findRequiredViewAsType(source, R.id.tv_give_price, "field 'tvGivePrice'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvCashierName = Utils.findRequiredViewAsType(source, R.id.tv_cashier_name, "field 'tvCashierName'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    // Looked up as a plain View first, because the same view receives the click listener below as
    // well as being cast into the field.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onConfirm'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    view7f0900eb = view;
    // The debouncing listener collapses rapid repeat taps into one onConfirm call, so a double tap
    // does not start the print service twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onConfirm();
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTuikuanPrice = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_price, "field 'tvTuikuanPrice'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPayType = null;
    target.tvPrice = null;
    target.tvOrderStatu = null;
    target.tvOrderPrice = null;
    target.tvGetPrice = null;
    target.tvGivePrice = null;
    target.tvStoreName = null;
    target.tvCashierName = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvOrderNumber = null;
    target.tvRemarks = null;
    target.btConfirm = null;
    target.tvRight = null;
    target.tvTuikuanPrice = null;
    target.tvCreateTime = null;
    target.tvOrderNo = null;

    // Removing the listener ends the button's hold on the activity, which the anonymous listener
    // captured as target.
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
  }
}
