/*
 * Wires ForgetPswActivity's annotated fields to layout views and routes taps on the request-code
 * label and the next button to getYzm and forgetNext; unbind undoes both.
 */
package com.project.shuzihulian.lezhanggui.ui.forget_psw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  private View btForgetYzmView;

  private View btForgetNextView;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // The default root is the window's decor view, so lookups need the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.editForgetPhone = Utils.findRequiredViewAsType(source, R.id.edit_forget_phone, "field 'editForgetPhone'", EditText.class);
    target.editForgetYzm = Utils.findRequiredViewAsType(source, R.id.edit_forget_yzm, "field 'editForgetYzm'", EditText.class);
    // tv_get_yzm is both a field and a click target. It is found once as a plain View, cast to
    // TextView for the field, and the same View keeps the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm' and method 'getYzm'");
    target.tvGetYzm = Utils.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'", TextView.class);
    // Kept so unbind can detach the listener after the field has been set to null.
    btForgetYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYzm();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget_next, "field 'btForgetNext' and method 'forgetNext'");
    // castView throws if the view is not a Button and names the field in the message.
    target.btForgetNext = Utils.castView(view, R.id.bt_forget_next, "field 'btForgetNext'", Button.class);
    btForgetNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetNext();
      }
    });
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    target.imgPsw = Utils.findRequiredViewAsType(source, R.id.img_psw, "field 'imgPsw'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editForgetPhone = null;
    target.editForgetYzm = null;
    target.tvGetYzm = null;
    target.btForgetNext = null;
    target.imgPhone = null;
    target.imgPsw = null;

    // Listeners are removed from the saved views, not the fields, because the fields have just
    // been set to null.
    btForgetYzmView.setOnClickListener(null);
    btForgetYzmView = null;
    btForgetNextView.setOnClickListener(null);
    btForgetNextView = null;
  }
}
