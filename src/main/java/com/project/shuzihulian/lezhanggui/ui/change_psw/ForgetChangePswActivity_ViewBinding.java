/*
 * Connects ForgetChangePswActivity's annotated fields to views in its layout and routes taps on
 * the next button to next(); unbind reverses both.
 */
package com.project.shuzihulian.lezhanggui.ui.change_psw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ForgetChangePswActivity_ViewBinding implements Unbinder {
  private ForgetChangePswActivity target;

  private View btChangeNextView;

  @UiThread
  public ForgetChangePswActivity_ViewBinding(ForgetChangePswActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetChangePswActivity_ViewBinding(final ForgetChangePswActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.imgPsw = Utils.findRequiredViewAsType(source, R.id.img_psw, "field 'imgPsw'", ImageView.class);
    target.editChangePsw = Utils.findRequiredViewAsType(source, R.id.edit_change_psw, "field 'editChangePsw'", EditText.class);
    target.imgConfirmPsw = Utils.findRequiredViewAsType(source, R.id.img_confirm_psw, "field 'imgConfirmPsw'", ImageView.class);
    target.editChangePswAgain = Utils.findRequiredViewAsType(source, R.id.edit_change_psw_again, "field 'editChangePswAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_change_next, "method 'next'");
    btChangeNextView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one is handled,
    // which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetChangePswActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPsw = null;
    target.editChangePsw = null;
    target.imgConfirmPsw = null;
    target.editChangePswAgain = null;

    // The listener is removed through the saved view because the target fields have just been set
    // to null.
    btChangeNextView.setOnClickListener(null);
    btChangeNextView = null;
  }
}
