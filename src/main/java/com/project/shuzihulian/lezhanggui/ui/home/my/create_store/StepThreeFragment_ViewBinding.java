/*
 * Connects a StepThreeFragment to its inflated layout. The constructor looks up each required
 * child view in source, stores it in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handler methods. unbind undoes all of this. The six View fields keep
 * the clickable views so unbind can detach their listeners. The fragment's view fields are valid
 * only between construction and unbind, and unbind may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class StepThreeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private StepThreeFragment target;

  /**
   * Each of these fields holds one clickable view found in the constructor. It is kept only so
   * unbind can remove that view's listener.
   */
  private View view2131230925;

  private View view2131230962;

  private View view2131230964;

  private View view2131230930;

  private View view2131230799;

  private View view2131230778;

  @UiThread
  public StepThreeFragment_ViewBinding(final StepThreeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException, with this description in
    // the message. The same view is then cast, so one lookup serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.img_bank_card, "field 'imgBankCard' and method 'bankCard'");
    target.imgBankCard = Utils.castView(view, R.id.img_bank_card, "field 'imgBankCard'", ImageView.class);
    view2131230925 = view;
    // The anonymous listener captures target, so while it stays attached the view keeps the
    // fragment reachable. The debouncing base class drops a click that arrives before the main
    // thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bankCard();
      }
    });
    // findRequiredViewAsType does lookup and type check together. A missing id, or a view that is
    // not a LinearLayout, fails here with IllegalStateException rather than later at use.
    target.linOne = Utils.findRequiredViewAsType(source, R.id.lin_one, "field 'linOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_store_door, "field 'imgStoreDoor' and method 'storeDoor'");
    target.imgStoreDoor = Utils.castView(view, R.id.img_store_door, "field 'imgStoreDoor'", ImageView.class);
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeDoor();
      }
    });
    target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_store_scene, "field 'imgStoreScene' and method 'storeScene'");
    target.imgStoreScene = Utils.castView(view, R.id.img_store_scene, "field 'imgStoreScene'", ImageView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeScene();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cashier, "field 'imgCashier' and method 'storeCashier'");
    target.imgCashier = Utils.castView(view, R.id.img_cashier, "field 'imgCashier'", ImageView.class);
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeCashier();
      }
    });
    target.linThree = Utils.findRequiredViewAsType(source, R.id.lin_three, "field 'linThree'", LinearLayout.class);
    // These views get no listener, so only the fragment field is set and nothing is kept for
    // unbind.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.imgBankCardAdd = Utils.findRequiredViewAsType(source, R.id.img_bank_card_add, "field 'imgBankCardAdd'", ImageView.class);
    target.imgStoreDoorAdd = Utils.findRequiredViewAsType(source, R.id.img_store_door_add, "field 'imgStoreDoorAdd'", ImageView.class);
    target.imgStoreSceneAdd = Utils.findRequiredViewAsType(source, R.id.img_store_scene_add, "field 'imgStoreSceneAdd'", ImageView.class);
    target.imgCashierAdd = Utils.findRequiredViewAsType(source, R.id.img_cashier_add, "field 'imgCashierAdd'", ImageView.class);
    // The two buttons bind only a method, so the view is looked up and a listener attached, but no
    // fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.bt_up, "method 'clickUp'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'clickCommit'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the field be cleared before the fragment's views are released.
    // A second call finds null and throws.
    StepThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment's view fields must not be used after unbind;
    // reading one then gives null.
    target.imgBankCard = null;
    target.linOne = null;
    target.imgStoreDoor = null;
    target.linTwo = null;
    target.imgStoreScene = null;
    target.imgCashier = null;
    target.linThree = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvBankCard = null;
    target.imgBankCardAdd = null;
    target.imgStoreDoorAdd = null;
    target.imgStoreSceneAdd = null;
    target.imgCashierAdd = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds. The order of these pairs does not matter.
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
  }
}
