/*
 * Connects a GroupManageListActivity to the views of its layout. The constructor looks up each
 * required view by id under the source view and casts it into the activity's fields. It also
 * attaches debounced click listeners that forward to the activity's addGroup, search,
 * moMessageAddGroup and clickGone methods. The one-argument constructor uses the window's decor
 * view as the source, so the activity's content must already be in place. Views that carry
 * listeners are kept in this object's own fields so unbind can detach those listeners, and unbind
 * may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.group_manage;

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

public class GroupManageListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a second unbind call then sees null and throws.
   */
  private GroupManageListActivity target;

  /**
   * These four views are held only so unbind can remove their click listeners; for bt_add_group
   * and tv_gone this is the sole reference, since the activity has no field for them.
   */
  private View imgRightView;
  private View btSearchView;
  private View btAddGroupView;
  private View tvGoneView;

  @UiThread
  public GroupManageListActivity_ViewBinding(GroupManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageListActivity_ViewBinding(final GroupManageListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description in the message names
    // the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'addGroup'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has handled,
    // so a fast double tap calls addGroup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroup();
      }
    });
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
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolTitle'", Toolbar.class);
    target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
    // Only a click handler is bound here; no activity field receives this view.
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
    GroupManageListActivity target = this.target;
    // Guards against a second unbind, because the first call nulls target.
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

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes pointing back at the activity.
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
