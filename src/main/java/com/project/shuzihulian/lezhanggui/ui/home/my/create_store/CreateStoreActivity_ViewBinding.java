/*
 * Connects CreateStoreActivity's annotated view fields and its back-arrow click handler to the
 * inflated layout, and undoes both on unbind. The one-argument constructor uses the window's decor
 * view as the lookup root. The two-argument constructor looks up each required id and fails when
 * one is missing or has the wrong type. Clicks pass through a DebouncingOnClickListener, which
 * drops rapid repeat taps. unbind clears the fields and the listener, and a second call throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class CreateStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the already-unbound marker.
   */
  private CreateStoreActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View imgBackView;

  @UiThread
  public CreateStoreActivity_ViewBinding(CreateStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateStoreActivity_ViewBinding(final CreateStoreActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.frameStep = Utils.findRequiredViewAsType(source, R.id.frame_step, "field 'frameStep'", FrameLayout.class);
    View view;
    // The description string names the handler in the error raised when img_back is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clcikBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clcikBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the fields can still be cleared after the member is
    // nulled.
    CreateStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.frameStep = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
