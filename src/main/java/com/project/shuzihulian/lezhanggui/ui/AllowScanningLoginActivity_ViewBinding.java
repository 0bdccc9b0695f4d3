/*
 * Wires AllowScanningLoginActivity to its layout. It looks up the name text and the submit button,
 * stores them in the activity's fields, and sends clicks on submit and cancel to onViewClicked and
 * onClicked. unbind undoes all of this and may be called only once.
 */
package com.project.shuzihulian.lezhanggui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class AllowScanningLoginActivity_ViewBinding implements Unbinder {
  private AllowScanningLoginActivity target;

  private View btnSubmitView;

  private View tvCancelView;

  @UiThread
  public AllowScanningLoginActivity_ViewBinding(AllowScanningLoginActivity target) {
    // With no explicit source, views are looked up from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllowScanningLoginActivity_ViewBinding(final AllowScanningLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw, using the quoted description, when the id is missing or the
    // view has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllowScanningLoginActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
