/*
 * Connects GroupManageActivity's annotated fields and click handler to views. The constructor
 * fills the save button and the three edit fields from the given root, or from the window's decor
 * view. It also hooks a debounced listener on the store row that calls SelecteStore. unbind
 * reverses all of this, nulling the activity's four fields and clearing the row's listener.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.group_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
  private GroupManageActivity target;

  private View relaSelecteStore;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so activity_group_manage must contain all four views with these types.
    target.btKeep = Utils.findRequiredViewAsType(source, R.id.bt_keep, "field 'btKeep'", Button.class);
    target.editStoreGroup = Utils.findRequiredViewAsType(source, R.id.edit_store_group, "field 'editStoreGroup'", EditText.class);
    target.editStoreFzr = Utils.findRequiredViewAsType(source, R.id.edit_store_fzr, "field 'editStoreFzr'", EditText.class);
    target.editStorePhone = Utils.findRequiredViewAsType(source, R.id.edit_store_phone, "field 'editStorePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rela_selecte_store, "method 'SelecteStore'");
    relaSelecteStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelecteStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageActivity target = this.target;
    // A null target marks an earlier unbind; repeating it throws rather than clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btKeep = null;
    target.editStoreGroup = null;
    target.editStoreFzr = null;
    target.editStorePhone = null;

    relaSelecteStore.setOnClickListener(null);
    // Dropping the row reference along with its listener leaves the binding holding no views after
    // unbind.
    relaSelecteStore = null;
  }
}
