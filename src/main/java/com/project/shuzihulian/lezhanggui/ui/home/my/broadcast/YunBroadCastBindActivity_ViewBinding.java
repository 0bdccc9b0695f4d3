/*
 * Binds YunBroadCastBindActivity. The two-argument constructor fills editDeviceNumber and
 * tvStoreName from the layout and routes taps on lin_selecte_store and bt_bind to
 * clickSelecteStore and clickBinding. unbind clears all of this and may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class YunBroadCastBindActivity_ViewBinding implements Unbinder {
  private YunBroadCastBindActivity target;

  /**
   * Kept so unbind can remove the store row's listener; the next field holds the bind button for
   * the same purpose.
   */
  private View view2131231008;

  private View view2131230773;

  @UiThread
  public YunBroadCastBindActivity_ViewBinding(YunBroadCastBindActivity target) {
    // Looks views up from the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YunBroadCastBindActivity_ViewBinding(final YunBroadCastBindActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes this lookup throw, so the layout must provide
    // both views.
    target.editDeviceNumber = Utils.findRequiredViewAsType(source, R.id.edit_device_number, "field 'editDeviceNumber'", EditText.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_selecte_store, "method 'clickSelecteStore'");
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelecteStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bind, "method 'clickBinding'");
    view2131230773 = view;
    // Debouncing helps stop a fast double tap on bt_bind from launching two signature requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBinding();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YunBroadCastBindActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDeviceNumber = null;
    target.tvStoreName = null;

    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
