/*
 * Wires the search activity's views to it. It finds each view by id in the given root, stores the
 * two text views in the activity's fields, and routes clicks on the start, end, reset and confirm
 * views to the matching methods. Each clicked view is kept in a field so unbind can remove its
 * listener and drop the reference; unbind may be called only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class JieSuanSearchActivity_ViewBinding implements Unbinder {
  private JieSuanSearchActivity target;

  private View view7f080211;

  private View view7f0800b3;

  private View view7f0801b0;

  private View view7f08023c;

  @UiThread
  public JieSuanSearchActivity_ViewBinding(JieSuanSearchActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieSuanSearchActivity_ViewBinding(final JieSuanSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root, and castView throws if the view
    // is not a TextView, so a layout mismatch fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'clickStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f080211 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has moved on from the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'clickEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view7f0800b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reSet'");
    view7f0801b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view7f08023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JieSuanSearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;

    // Clearing each listener stops the views from reaching the activity through it after unbind.
    view7f080211.setOnClickListener(null);
    view7f080211 = null;
    view7f0800b3.setOnClickListener(null);
    view7f0800b3 = null;
    view7f0801b0.setOnClickListener(null);
    view7f0801b0 = null;
    view7f08023c.setOnClickListener(null);
    view7f08023c = null;
  }
}
