/*
 * Binds ReadyCreateStoreActivity's linTwo and rela fields and routes taps on bt_create to
 * clickCreateStore. The one-argument constructor looks views up from the window's decor view, and
 * the other takes an explicit root. Every id is required and typed, so a missing view or a wrong
 * class fails at bind time. The click goes through a DebouncingOnClickListener, so a fast double
 * tap starts the next screen only once. unbind reverses the binding once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ReadyCreateStoreActivity_ViewBinding implements Unbinder {
  private ReadyCreateStoreActivity target;

  /**
   * Kept so unbind can remove the listener from this same view.
   */
  private View btCreateView;

  @UiThread
  public ReadyCreateStoreActivity_ViewBinding(ReadyCreateStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadyCreateStoreActivity_ViewBinding(final ReadyCreateStoreActivity target, View source) {
    this.target = target;

    target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_create, "method 'clickCreateStore'");
    btCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the view fields can be cleared after the member reference is nulled; a
    // second call throws.
    ReadyCreateStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTwo = null;
    target.rela = null;

    btCreateView.setOnClickListener(null);
    btCreateView = null;
  }
}
