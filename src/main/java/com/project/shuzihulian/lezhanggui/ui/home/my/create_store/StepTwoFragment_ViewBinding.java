/*
 * Binds a StepTwoFragment to its layout. The constructor finds each required view in source,
 * assigns the fragment's view fields, and wires clicks on six views to the fragment's handler
 * methods through debouncing listeners. The private View fields remember those six views so unbind
 * can detach their listeners after nulling the fragment's fields. unbind may run only once; a
 * second call throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class StepTwoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeat call.
   */
  private StepTwoFragment target;

  /**
   * Kept only for unbind; each field holds one clickable view found in the constructor.
   */
  private View view2131231308;

  private View view2131231306;

  private View view2131231307;

  private View view2131231309;

  private View view2131230792;

  private View view2131230799;

  @UiThread
  public StepTwoFragment_ViewBinding(final StepTwoFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. A missing id throws IllegalStateException
    // with this description in the message, and castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_choice_settlement_type, "field 'tvChoiceSettlementType' and method 'clickChoiceSettlementType'");
    target.tvChoiceSettlementType = Utils.castView(view, R.id.tv_choice_settlement_type, "field 'tvChoiceSettlementType'", TextView.class);
    view2131231308 = view;
    // The debouncing base drops a click that arrives before the main thread has handled the
    // previous one. A quick double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoiceSettlementType();
      }
    });
    // Fields with no click handler use findRequiredViewAsType, and nothing is stored for unbind.
    target.editOpenAccountName = Utils.findRequiredViewAsType(source, R.id.edit_open_account_name, "field 'editOpenAccountName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choice_bank, "field 'tvChoiceBank' and method 'clickChoiceOpenBank'");
    target.tvChoiceBank = Utils.castView(view, R.id.tv_choice_bank, "field 'tvChoiceBank'", TextView.class);
    view2131231306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoiceOpenBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_bank_address, "field 'tvChoiceBankAddress' and method 'clickChoiceBankAddress'");
    target.tvChoiceBankAddress = Utils.castView(view, R.id.tv_choice_bank_address, "field 'tvChoiceBankAddress'", TextView.class);
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoiceBankAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_subbranch, "field 'tvChoiceSubbranch' and method 'clickChoiceSubBranch'");
    target.tvChoiceSubbranch = Utils.castView(view, R.id.tv_choice_subbranch, "field 'tvChoiceSubbranch'", TextView.class);
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoiceSubBranch();
      }
    });
    target.editBankCardNumber = Utils.findRequiredViewAsType(source, R.id.edit_bank_card_number, "field 'editBankCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'clickNext'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    // bt_up has a handler but no field, so only the listener is bound.
    view = Utils.findRequiredView(source, R.id.bt_up, "method 'clickUp'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first; after this line any further unbind call
    // throws.
    StepTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null and must not be used.
    target.tvChoiceSettlementType = null;
    target.editOpenAccountName = null;
    target.tvChoiceBank = null;
    target.tvChoiceBankAddress = null;
    target.tvChoiceSubbranch = null;
    target.editBankCardNumber = null;
    target.btNext = null;

    // Each listener captures target, so detaching them stops the views from keeping the fragment
    // reachable.
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
  }
}
