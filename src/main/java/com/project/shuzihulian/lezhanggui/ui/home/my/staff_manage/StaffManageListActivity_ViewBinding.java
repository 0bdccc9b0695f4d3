/*
 * Connects StaffManageListActivity's annotated views, found by id under a root view, to its
 * fields, and sends four click targets to handler methods. Taps on the right image call
 * addGroup(), the search button calls search(), the add-group button calls moMessageAddGroup(),
 * and the `tv_gone` view calls clickGone(). The add-group button and `tv_gone` are bound for
 * clicks only and get no field. The one-argument constructor uses the window's decor view, so the
 * layout must already be set. unbind() nulls the fields, detaches all four listeners, and throws
 * if it is called again.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StaffManageListActivity_ViewBinding implements Unbinder {
  private StaffManageListActivity target;

  /**
   * This and the three views below are kept only so unbind() can detach their listeners, including
   * the two that have no field in the target.
   */
  private View imgRightView;

  private View btSearchView;

  private View btAddGroupView;

  private View tvGoneView;

  @UiThread
  public StaffManageListActivity_ViewBinding(StaffManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffManageListActivity_ViewBinding(final StaffManageListActivity target, View source) {
    this.target = target;

    View view;
    // The same view is used both as the imgRight field and as a click source, so its lookup
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'addGroup'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    // Each listener is debounced, so a fast double tap triggers the target method once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroup();
      }
    });
    // findRequiredViewAsType throws with the given description if the id is missing or the view is
    // not of the expected class.
    target.editInputCondition = Utils.findRequiredViewAsType(source, R.id.edit_input_condition, "field 'editInputCondition'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "field 'btSearch' and method 'search'");
    target.btSearch = Utils.castView(view, R.id.bt_search, "field 'btSearch'", Button.class);
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.recyclerGroupList = Utils.findRequiredViewAsType(source, R.id.recycler_group_list, "field 'recyclerGroupList'", RecyclerView.class);
    target.smartGroupList = Utils.findRequiredViewAsType(source, R.id.smart_group_list, "field 'smartGroupList'", SmartRefreshLayout.class);
    target.linNoMessage = Utils.findRequiredViewAsType(source, R.id.lin_no_message, "field 'linNoMessage'", LinearLayout.class);
    target.recyclerStoreList = Utils.findRequiredViewAsType(source, R.id.recycler_store_list, "field 'recyclerStoreList'", RecyclerView.class);
    target.linStoreMessage = Utils.findRequiredViewAsType(source, R.id.lin_store_message, "field 'linStoreMessage'", LinearLayout.class);
    target.checkStoreSelecte = Utils.findRequiredViewAsType(source, R.id.check_store_selecte, "field 'checkStoreSelecte'", CheckBox.class);
    // The toolbar is looked up under the id `title`, not an id matching the field name.
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolTitle'", Toolbar.class);
    target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
    // This button is found only to attach a handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.bt_add_group, "method 'moMessageAddGroup'");
    btAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moMessageAddGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gone, "method 'clickGone'");
    tvGoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffManageListActivity target = this.target;
    // The target is cleared first, so a second unbind() throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRight = null;
    target.editInputCondition = null;
    target.btSearch = null;
    target.recyclerGroupList = null;
    target.smartGroupList = null;
    target.linNoMessage = null;
    target.recyclerStoreList = null;
    target.linStoreMessage = null;
    target.checkStoreSelecte = null;
    target.toolTitle = null;
    target.linNoMessage2 = null;

    // The listeners are cleared through the saved views, because two of those views were never
    // stored on the target.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    btAddGroupView.setOnClickListener(null);
    btAddGroupView = null;
    tvGoneView.setOnClickListener(null);
    tvGoneView = null;
  }
}
