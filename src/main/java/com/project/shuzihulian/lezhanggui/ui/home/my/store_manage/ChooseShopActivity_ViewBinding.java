/*
 * Assigns ChooseShopActivity's annotated view fields from views found by id under a root view. It
 * also sends clicks on bt_search to search() through a debouncing listener. unbind clears every
 * field and removes that click listener; calling it a second time throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.store_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseShopActivity_ViewBinding implements Unbinder {
  private ChooseShopActivity target;

  /**
   * Keeps the search button so unbind can remove its click listener.
   */
  private View view2131230796;

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseShopActivity_ViewBinding(final ChooseShopActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing view or a wrong type throws, and the message names the
    // field.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.editInputCondition = Utils.findRequiredViewAsType(source, R.id.edit_input_condition, "field 'editInputCondition'", EditText.class);
    target.recyclerStoreList = Utils.findRequiredViewAsType(source, R.id.recycler_store_list, "field 'recyclerStoreList'", RecyclerView.class);
    target.smartStoreList = Utils.findRequiredViewAsType(source, R.id.smart_store_list, "field 'smartStoreList'", SmartRefreshLayout.class);
    target.linNoMessage = Utils.findRequiredViewAsType(source, R.id.lin_no_message, "field 'linNoMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "field 'btSearch' and method 'search'");
    target.btSearch = Utils.castView(view, R.id.bt_search, "field 'btSearch'", Button.class);
    view2131230796 = view;
    // The debouncing listener ignores rapid repeat clicks, so search() is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseShopActivity target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRight = null;
    target.editInputCondition = null;
    target.recyclerStoreList = null;
    target.smartStoreList = null;
    target.linNoMessage = null;
    target.btSearch = null;
    target.linNoMessage2 = null;
    target.tvRight = null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
