/*
 * Connects a JieSuanRecordActivity to its layout. The constructor looks up the required views by
 * id under the source view and casts them into the activity's fields. It also gives the drop_time
 * view a debounced click listener that calls the activity's search. The one-argument constructor
 * takes the window's decor view as the source. unbind nulls those fields, removes the listener and
 * throws if it is called a second time.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.widget.DropDownView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JieSuanRecordActivity_ViewBinding implements Unbinder {
  private JieSuanRecordActivity target;

  /**
   * Held only so unbind can detach the click listener from drop_time.
   */
  private View dropTimeView;

  @UiThread
  public JieSuanRecordActivity_ViewBinding(JieSuanRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieSuanRecordActivity_ViewBinding(final JieSuanRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, naming the field in the message.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drop_time, "field 'mDropDownView' and method 'search'");
    target.mDropDownView = Utils.castView(view, R.id.drop_time, "field 'mDropDownView'", DropDownView.class);
    dropTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.recyclerJiesuanList = Utils.findRequiredViewAsType(source, R.id.recycler_jiesuan_list, "field 'recyclerJiesuanList'", RecyclerView.class);
    target.samrtRefresh = Utils.findRequiredViewAsType(source, R.id.samrt_refresh, "field 'samrtRefresh'", SmartRefreshLayout.class);
    target.linNoMessage2 = Utils.findRequiredViewAsType(source, R.id.lin_no_message2, "field 'linNoMessage2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JieSuanRecordActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.mDropDownView = null;
    target.recyclerJiesuanList = null;
    target.samrtRefresh = null;
    target.linNoMessage2 = null;

    dropTimeView.setOnClickListener(null);
    dropTimeView = null;
  }
}
