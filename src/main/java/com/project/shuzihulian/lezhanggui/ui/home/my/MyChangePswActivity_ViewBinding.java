/*
 * Binds MyChangePswActivity's three password fields and their three icons from a root view, and
 * sends taps on the confirm button to confirmChangePsw through a debounced listener. The
 * one-argument constructor uses the window's decor view as that root. unbind, allowed only once,
 * nulls the six activity fields and detaches the button listener.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class MyChangePswActivity_ViewBinding implements Unbinder {
  private MyChangePswActivity target;

  /**
   * Held only here because the activity has no field for the confirm button, and unbind needs it
   * to remove the listener.
   */
  private View btChangePswConfirmView;

  @UiThread
  public MyChangePswActivity_ViewBinding(MyChangePswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChangePswActivity_ViewBinding(final MyChangePswActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.editOldPsw = Utils.findRequiredViewAsType(source, R.id.edit_old_psw, "field 'editOldPsw'", EditText.class);
    target.editChangePsw = Utils.findRequiredViewAsType(source, R.id.edit_change_psw, "field 'editChangePsw'", EditText.class);
    target.editChangePswAgain = Utils.findRequiredViewAsType(source, R.id.edit_change_psw_again, "field 'editChangePswAgain'", EditText.class);
    target.imgOldPsw = Utils.findRequiredViewAsType(source, R.id.img_old_psw, "field 'imgOldPsw'", ImageView.class);
    target.imgNewPsw = Utils.findRequiredViewAsType(source, R.id.img_new_psw, "field 'imgNewPsw'", ImageView.class);
    target.imgConfirmPsw = Utils.findRequiredViewAsType(source, R.id.img_confirm_psw, "field 'imgConfirmPsw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_change_psw_confirm, "method 'confirmChangePsw'");
    btChangePswConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmChangePsw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChangePswActivity target = this.target;
    // A null target means unbind already ran, so a second call fails rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldPsw = null;
    target.editChangePsw = null;
    target.editChangePswAgain = null;
    target.imgOldPsw = null;
    target.imgNewPsw = null;
    target.imgConfirmPsw = null;

    btChangePswConfirmView.setOnClickListener(null);
    btChangePswConfirmView = null;
  }
}
