/*
 * Connects BillSearchActivity's annotated fields to views found by id in the given root view. It
 * attaches debounced click listeners that forward to the activity's four click handlers. unbind
 * later clears those fields and listeners. The one-argument constructor uses the activity window's
 * decor view as the root.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class BillSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private BillSearchActivity target;

  /**
   * Kept so unbind can detach the click listener from the start-time view.
   */
  private View view2131231434;

  /**
   * Kept so unbind can detach the click listener from the end-time view.
   */
  private View view2131231331;

  /**
   * Kept so unbind can detach the reset button's click listener.
   */
  private View view2131230795;

  /**
   * Kept so unbind can detach the confirm button's click listener.
   */
  private View view2131230780;

  @UiThread
  public BillSearchActivity_ViewBinding(BillSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillSearchActivity_ViewBinding(final BillSearchActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing from the
    // layout.
    target.recyclerTime = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'recyclerTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'clickStartTime'");
    // The start-time view is both stored in a field and wired to a handler, so it is looked up
    // once and then cast.
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131231434 = view;
    // The debouncing listener filters rapid repeated clicks before clickStartTime runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'clickEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEndTime();
      }
    });
    target.radioWechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'radioWechat'", RadioButton.class);
    target.radioZfb = Utils.findRequiredViewAsType(source, R.id.radio_zfb, "field 'radioZfb'", RadioButton.class);
    target.radioCash = Utils.findRequiredViewAsType(source, R.id.radio_cash, "field 'radioCash'", RadioButton.class);
    target.radioMember = Utils.findRequiredViewAsType(source, R.id.radio_member, "field 'radioMember'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // Reset and confirm are not stored on the activity; only the listener is wired.
    view = Utils.findRequiredView(source, R.id.bt_reset, "method 'clickReset'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'clickConfirm'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillSearchActivity target = this.target;
    // A second call throws instead of silently running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.radioWechat = null;
    target.radioZfb = null;
    target.radioCash = null;
    target.radioMember = null;
    target.radioGroup = null;

    // Removing the listeners drops their references to the activity, so it can be released after
    // destruction.
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
