/*
 * Binds Create2CodeActivity's five display views and its back button by id, and sends back-button
 * clicks to back() through a debouncing listener. Views are found once, in the constructor. unbind
 * nulls the activity's view fields, detaches the listener from the stored button and clears
 * target, so a binding can be cleared only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.member_pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class Create2CodeActivity_ViewBinding implements Unbinder {
  private Create2CodeActivity target;

  private View view2131230772;

  @UiThread
  public Create2CodeActivity_ViewBinding(Create2CodeActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Create2CodeActivity_ViewBinding(final Create2CodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, citing the quoted field name, when the id is missing or the
    // view has a different type, so the layout and the fields must agree.
    target.tvXiaofeiPrice = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_price, "field 'tvXiaofeiPrice'", TextView.class);
    target.tvTotalPeice = Utils.findRequiredViewAsType(source, R.id.tv_total_peice, "field 'tvTotalPeice'", TextView.class);
    target.tvGivePrice = Utils.findRequiredViewAsType(source, R.id.tv_give_price, "field 'tvGivePrice'", TextView.class);
    target.img2code = Utils.findRequiredViewAsType(source, R.id.img_2code, "field 'img2code'", ImageView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    // The button is found as a plain view first and then cast into btBack, and the same view
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'back'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    view2131230772 = view;
    // A repeat tap that comes before the debouncing listener re-enables is dropped, so a double
    // tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local before the field is nulled, so the activity's view fields can still be
    // cleared below.
    Create2CodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXiaofeiPrice = null;
    target.tvTotalPeice = null;
    target.tvGivePrice = null;
    target.img2code = null;
    target.tvPeople = null;
    target.btBack = null;

    view2131230772.setOnClickListener(null);
    view2131230772 = null;
  }
}
