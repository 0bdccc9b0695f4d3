/*
 * Binds the remark screen's save text and remark field from the given root view and sends taps on
 * the save text to onViewClicked. unbind clears both fields and the listener, and throws if it is
 * called again.
 */
package com.project.shuzihulian.lezhanggui.ui.home.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class OrderRemarksActivity_ViewBinding implements Unbinder {
  private OrderRemarksActivity target;

  private View tvRightView;

  @UiThread
  public OrderRemarksActivity_ViewBinding(OrderRemarksActivity target) {
    // Defaults the search root to the activity's decor view, so both ids must be in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRemarksActivity_ViewBinding(final OrderRemarksActivity target, View source) {
    this.target = target;

    View view;
    // The save view is looked up once and kept both as the field and in tvRightView, so unbind can
    // detach its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etRemarks = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
