/*
 * Binds OpenOnOffActivity's only field, the switch, from a root view that defaults to the window's
 * decor view, and clears it on a single allowed unbind; the activity sets the switch's click
 * handling itself.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class OpenOnOffActivity_ViewBinding implements Unbinder {
  private OpenOnOffActivity target;

  @UiThread
  public OpenOnOffActivity_ViewBinding(OpenOnOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenOnOffActivity_ViewBinding(OpenOnOffActivity target, View source) {
    this.target = target;

    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenOnOffActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchs = null;
  }
}
