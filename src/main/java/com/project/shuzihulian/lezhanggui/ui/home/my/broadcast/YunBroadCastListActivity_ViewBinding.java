/*
 * Connects the activity to its layout. It looks up the recycler and refresh views into the
 * activity's fields and attaches a debounced click on the bind button that calls clickBind. unbind
 * clears these again.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class YunBroadCastListActivity_ViewBinding implements Unbinder {
  private YunBroadCastListActivity target;

  private View btBindView;

  @UiThread
  public YunBroadCastListActivity_ViewBinding(YunBroadCastListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YunBroadCastListActivity_ViewBinding(final YunBroadCastListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // string names the field in that message.
    target.recyclerYun = Utils.findRequiredViewAsType(source, R.id.recycler_yun, "field 'recyclerYun'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_bind, "method 'clickBind'");
    btBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YunBroadCastListActivity target = this.target;
    // Clearing target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerYun = null;
    target.swRefresh = null;

    // Removing the listener lets a later tap not reach the released activity.
    btBindView.setOnClickListener(null);
    btBindView = null;
  }
}
