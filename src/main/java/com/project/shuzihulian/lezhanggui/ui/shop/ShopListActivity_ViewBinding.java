/*
 * Fills ShopListActivity's annotated view fields from views found under a root view. Clicks on the
 * two tab labels, the search button and the scan icon go to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the activity's decor view as the root. unbind
 * reverses all of this and may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.shop;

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

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  /**
   * These click views are kept so unbind can detach their listeners.
   */
  private View tvWaitListView;
  private View tvUseListView;
  private View btSearchView;
  private View imgRightView;

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity target) {
    // Looking views up from the decor view covers the whole content of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_wait_list, "field 'tvRedList' and method 'onViewClicked'");
    target.tvRedList = Utils.castView(view, R.id.tv_wait_list, "field 'tvRedList'", TextView.class);
    tvWaitListView = view;
    // DebouncingOnClickListener drops a click that comes right after another bound click, so a
    // quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRedLine = Utils.findRequiredViewAsType(source, R.id.iv_red_line, "field 'ivRedLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_use_list, "field 'tvWithdrawList' and method 'onViewClicked'");
    target.tvWithdrawList = Utils.castView(view, R.id.tv_use_list, "field 'tvWithdrawList'", TextView.class);
    tvUseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWithdrawLine = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_line, "field 'ivWithdrawLine'", ImageView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'mLinearLayout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_input_condition, "field 'mEditText'", EditText.class);
    target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "field 'mBtnSearch' and method 'onViewClicked'");
    target.mBtnSearch = Utils.castView(view, R.id.bt_search, "field 'mBtnSearch'", Button.class);
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'mIvScanning' and method 'onViewClicked'");
    target.mIvScanning = Utils.castView(view, R.id.img_right, "field 'mIvScanning'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvRedList = null;
    target.ivRedLine = null;
    target.tvWithdrawList = null;
    target.ivWithdrawLine = null;
    target.mLinearLayout = null;
    target.mRefreshLayout = null;
    target.tvTipTitle = null;
    target.mEditText = null;
    target.mLlInput = null;
    target.mBtnSearch = null;
    target.mIvScanning = null;

    // The listeners are removed because each one holds the activity, so the views stop referencing
    // it after unbind.
    tvWaitListView.setOnClickListener(null);
    tvWaitListView = null;
    tvUseListView.setOnClickListener(null);
    tvUseListView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
