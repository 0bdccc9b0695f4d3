/*
 * Connects ChoiceSubBranchActivity to its layout. The constructor looks up the edit text and the
 * list by id, stores them in the activity's fields, and wires the search and back views to
 * clickSearch and clickBlack. Both clickable views are kept so unbind can detach their listeners;
 * unbind clears the fields and listeners and may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class ChoiceSubBranchActivity_ViewBinding implements Unbinder {
  private ChoiceSubBranchActivity target;

  private View view2131230796;

  private View view2131230924;

  @UiThread
  public ChoiceSubBranchActivity_ViewBinding(ChoiceSubBranchActivity target) {
    // With no explicit root, lookup starts at the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceSubBranchActivity_ViewBinding(final ChoiceSubBranchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type.
    target.editInputCondition = Utils.findRequiredViewAsType(source, R.id.edit_input_condition, "field 'editInputCondition'", EditText.class);
    target.recyclerBankList = Utils.findRequiredViewAsType(source, R.id.recycler_bank_list, "field 'recyclerBankList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'clickSearch'");
    view2131230796 = view;
    // The debouncing listener ignores a click that arrives before the main thread has run again,
    // so a double tap searches only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_black, "method 'clickBlack'");
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBlack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceSubBranchActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInputCondition = null;
    target.recyclerBankList = null;

    // Detaching the listeners stops the kept views from calling into the activity after unbinding.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
  }
}
