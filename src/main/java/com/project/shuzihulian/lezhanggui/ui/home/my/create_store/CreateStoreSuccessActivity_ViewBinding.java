/*
 * Wires the back arrow and the complete button of CreateStoreSuccessActivity to clickBack and
 * clickComplete, using the window's decor view as the root unless a source view is given. Both ids
 * are required, so a layout missing either one fails at bind time. Clicks are debounced so a
 * double tap does not run the handler twice. No view fields are assigned; unbind only detaches the
 * two listeners and marks the binding cleared.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class CreateStoreSuccessActivity_ViewBinding implements Unbinder {
  private CreateStoreSuccessActivity target;

  private View imgBackView;

  /**
   * Kept with imgBackView so unbind can remove each listener it set.
   */
  private View btCompleteView;

  @UiThread
  public CreateStoreSuccessActivity_ViewBinding(CreateStoreSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateStoreSuccessActivity_ViewBinding(final CreateStoreSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_complete, "method 'clickComplete'");
    btCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btCompleteView.setOnClickListener(null);
    btCompleteView = null;
  }
}
