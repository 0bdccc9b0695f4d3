/*
 * Links MemberInfoActivity's all-orders row to its selecteAllOrder handler and removes that link
 * on unbind. The row is looked up once in the constructor and kept in a field, so unbind can
 * detach its listener later. target is set to null to mark the binding as cleared.
 */
package com.project.shuzihulian.lezhanggui.ui.home.meber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class MemberInfoActivity_ViewBinding implements Unbinder {
  private MemberInfoActivity target;

  private View view2131231148;

  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rela_selecte_all_order, "method 'selecteAllOrder'");
    view2131231148 = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecteAllOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231148.setOnClickListener(null);
    view2131231148 = null;
  }
}
