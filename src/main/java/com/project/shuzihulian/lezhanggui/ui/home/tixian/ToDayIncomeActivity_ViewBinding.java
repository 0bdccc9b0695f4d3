/*
 * Binds ToDayIncomeActivity's six views and wires three click sources: the right-side text to
 * clickDetailed, the withdrawal button to clickTiXian and the on/off image to clickOpenOrClose.
 * The constructor looks views up under the given root, and unbind() clears the fields and
 * listeners once, throwing if called a second time.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ToDayIncomeActivity_ViewBinding implements Unbinder {
  private ToDayIncomeActivity target;

  /**
   * These three views carry listeners and are kept so unbind() can detach them; the other bound
   * views need no such reference.
   */
  private View tvRightClick;
  private View btTiXianClick;
  private View imgOffClick;

  @UiThread
  public ToDayIncomeActivity_ViewBinding(ToDayIncomeActivity target) {
    // Using the decor view as root means every id must be in the activity's layout, or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToDayIncomeActivity_ViewBinding(final ToDayIncomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickDetailed'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetailed();
      }
    });
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    // bt_tixian is both the btTiXian field the activity enables or disables and the source of
    // clickTiXian, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.bt_tixian, "field 'btTiXian' and method 'clickTiXian'");
    target.btTiXian = Utils.castView(view, R.id.bt_tixian, "field 'btTiXian'", Button.class);
    btTiXianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTiXian();
      }
    });
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    // Each tap on img_off starts a network toggle in the activity; the debouncing listener only
    // filters clicks, not requests already in flight.
    view = Utils.findRequiredView(source, R.id.img_off, "field 'imgOff' and method 'clickOpenOrClose'");
    target.imgOff = Utils.castView(view, R.id.img_off, "field 'imgOff'", ImageView.class);
    imgOffClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenOrClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToDayIncomeActivity target = this.target;
    // Nulling target before clearing makes any repeated unbind() throw immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTodayIncome = null;
    target.tvAccountBalance = null;
    target.btTiXian = null;
    target.tvDetails = null;
    target.imgOff = null;

    // Detaching the listeners releases their captured reference to the activity before the view
    // references are dropped.
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    btTiXianClick.setOnClickListener(null);
    btTiXianClick = null;
    imgOffClick.setOnClickListener(null);
    imgOffClick = null;
  }
}
