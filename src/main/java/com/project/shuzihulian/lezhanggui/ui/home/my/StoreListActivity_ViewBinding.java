/*
 * Binds StoreListActivity's annotated fields to views in its layout, and connects the search
 * button and the right-hand text to search() and clcickCreateStore(). The constructor finds each
 * id under the source view and fails if a required view is missing or has the wrong type. It keeps
 * the two clickable views so that unbind can detach their listeners. unbind nulls every bound
 * field and may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class StoreListActivity_ViewBinding implements Unbinder {
  private StoreListActivity target;

  private View btSearchView;
  private View tvRightView;

  @UiThread
  public StoreListActivity_ViewBinding(StoreListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
    this.target = target;

    View view;
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.editInputCondition = Utils.findRequiredViewAsType(source, R.id.edit_input_condition, "field 'editInputCondition'", EditText.class);
    target.recyclerStoreList = Utils.findRequiredViewAsType(source, R.id.recycler_store_list, "field 'recyclerStoreList'", RecyclerView.class);
    target.smartStoreList = Utils.findRequiredViewAsType(source, R.id.smart_store_list, "field 'smartStoreList'", SmartRefreshLayout.class);
    target.linNoMessage = Utils.findRequiredViewAsType(source, R.id.lin_no_message, "field 'linNoMessage'", LinearLayout.class);
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolTitle'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "field 'btSearch' and method 'search'");
    target.btSearch = Utils.castView(view, R.id.bt_search, "field 'btSearch'", Button.class);
    btSearchView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding to search().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clcickCreateStore'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Same debounced forwarding for the create-store entry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clcickCreateStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListActivity target = this.target;
    // A second unbind throws here, because target is nulled on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRight = null;
    target.editInputCondition = null;
    target.recyclerStoreList = null;
    target.smartStoreList = null;
    target.linNoMessage = null;
    target.toolTitle = null;
    target.btSearch = null;
    target.linNoMessage2 = null;
    target.tvRight = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
