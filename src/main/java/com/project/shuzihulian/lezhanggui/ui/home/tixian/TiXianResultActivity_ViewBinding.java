/*
 * Binds TiXianResultActivity's right-side text, status message and status image, and wires the
 * right-side text to clickComplete and the back arrow to clickImgBack. unbind() reverses this once
 * and throws if called again.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class TiXianResultActivity_ViewBinding implements Unbinder {
  private TiXianResultActivity target;

  private View tvRightClick;
  private View imgBackClick;

  @UiThread
  public TiXianResultActivity_ViewBinding(TiXianResultActivity target) {
    // The decor view is used as the root, so the ids must exist in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianResultActivity_ViewBinding(final TiXianResultActivity target, View source) {
    this.target = target;

    View view;
    // tv_right is both a field and a click source, so it is fetched once, cast to TextView and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickComplete'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplete();
      }
    });
    target.tvStateDetails = Utils.findRequiredViewAsType(source, R.id.tv_state_details, "field 'tvStateDetails'", TextView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    // img_back has no field on the activity; only its listener is wired and remembered.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickImgBack'");
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImgBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianResultActivity target = this.target;
    // A second unbind() finds target already null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvStateDetails = null;
    target.imgState = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
  }
}
