/*
 * Wires TiXianActivity's views and click handlers from a view hierarchy, and later undoes that
 * wiring. The constructor looks up each required view by id under source and assigns the typed
 * fields on the target. It also installs debounced click listeners that forward to the activity's
 * click methods. The four clickable views are kept in fields so unbind can detach their listeners.
 * unbind works once per binding; a second call throws because target has already been cleared.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; the clear-money and
   * withdraw views have no field on the activity.
   */
  private View imgRightView;

  private View tvAllTiXianView;

  private View imgClearMoneyView;

  private View btTiXianView;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'clickWenHao'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // runs clickWenHao once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWenHao();
      }
    });
    target.imgBankIcon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'imgBankIcon'", ImageView.class);
    target.editTixianMoney = Utils.findRequiredViewAsType(source, R.id.edit_tixian_money, "field 'editTixianMoney'", EditText.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_tixian, "field 'tvAllTiXian' and method 'clickAllTiXian'");
    target.tvAllTiXian = Utils.castView(view, R.id.tv_all_tixian, "field 'tvAllTiXian'", TextView.class);
    tvAllTiXianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllTiXian();
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvTiXianRate = Utils.findRequiredViewAsType(source, R.id.tv_tixian_rate, "field 'tvTiXianRate'", TextView.class);
    // Only a click listener is bound here; this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.img_clear_money, "method 'clickClearMoney'");
    imgClearMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tixian, "method 'clickTiXian'");
    btTiXianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTiXian();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRight = null;
    target.imgBankIcon = null;
    target.editTixianMoney = null;
    target.tvIncome = null;
    target.tvAllTiXian = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvTiXianRate = null;

    // Removing the listeners stops these views from keeping references to the anonymous listeners,
    // which capture the activity.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    tvAllTiXianView.setOnClickListener(null);
    tvAllTiXianView = null;
    imgClearMoneyView.setOnClickListener(null);
    imgClearMoneyView = null;
    btTiXianView.setOnClickListener(null);
    btTiXianView = null;
  }
}
