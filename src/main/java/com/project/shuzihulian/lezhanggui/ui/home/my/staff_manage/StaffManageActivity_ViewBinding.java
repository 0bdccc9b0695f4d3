/*
 * Connects StaffManageActivity's annotated fields to views looked up by id under a root view, and
 * sends taps on the right label to edit(). The one-argument constructor uses the activity window's
 * decor view, so it needs the content view to be set already. unbind() clears every bound field
 * and detaches the click listener, and a second call throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class StaffManageActivity_ViewBinding implements Unbinder {
  private StaffManageActivity target;

  /**
   * Kept so that unbind() can remove the click listener from this view.
   */
  private View tvRightView;

  @UiThread
  public StaffManageActivity_ViewBinding(StaffManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffManageActivity_ViewBinding(final StaffManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'edit'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has finished
    // being handled on the main thread, so edit() is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.editStaffName = Utils.findRequiredViewAsType(source, R.id.edit_staff_name, "field 'editStaffName'", EditText.class);
    target.editStaffPhone = Utils.findRequiredViewAsType(source, R.id.edit_staff_phone, "field 'editStaffPhone'", EditText.class);
    target.editStaffType = Utils.findRequiredViewAsType(source, R.id.edit_staff_type, "field 'editStaffType'", EditText.class);
    target.editStoreName = Utils.findRequiredViewAsType(source, R.id.edit_store_name, "field 'editStoreName'", EditText.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvStaffPsw = Utils.findRequiredViewAsType(source, R.id.tv_staff_psw, "field 'tvStaffPsw'", TextView.class);
    target.btKeep = Utils.findRequiredViewAsType(source, R.id.bt_keep, "field 'btKeep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffManageActivity target = this.target;
    // The target is cleared before anything else, so any later unbind() call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.editStaffName = null;
    target.editStaffPhone = null;
    target.editStaffType = null;
    target.editStoreName = null;
    target.tvGroup = null;
    target.tvStaffPsw = null;
    target.btKeep = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
