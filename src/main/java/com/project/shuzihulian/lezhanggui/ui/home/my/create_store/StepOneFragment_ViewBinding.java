/*
 * Connects StepOneFragment to its inflated layout. The constructor finds each view in source,
 * stores it in the fragment's field, and attaches debounced click listeners that call
 * clickChoiceAddress and clickNext. unbind undoes all of this, clearing the fragment's view fields
 * and both listeners. It can succeed only once; a second call throws IllegalStateException.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class StepOneFragment_ViewBinding implements Unbinder {
  private StepOneFragment target;

  /**
   * The two views that received click listeners are kept here so unbind can detach their
   * listeners.
   */
  private View view7f080249;

  private View view7f080048;

  @UiThread
  public StepOneFragment_ViewBinding(final StepOneFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that is raised when the id is missing from the
    // layout or the view has the wrong type.
    target.editStoreName = Utils.findRequiredViewAsType(source, R.id.edit_store_name, "field 'editStoreName'", EditText.class);
    target.editStorePhone = Utils.findRequiredViewAsType(source, R.id.edit_store_phone, "field 'editStorePhone'", EditText.class);
    target.editStoreAddressDetails = Utils.findRequiredViewAsType(source, R.id.edit_store_address, "field 'editStoreAddressDetails'", EditText.class);
    target.editStorePersonInCharge = Utils.findRequiredViewAsType(source, R.id.edit_store_PersonInCharge, "field 'editStorePersonInCharge'", EditText.class);
    target.editPersonInChargePhone = Utils.findRequiredViewAsType(source, R.id.edit_personInCharge_phone, "field 'editPersonInChargePhone'", EditText.class);
    // The address TextView is both a bound field and a click target, so it is found once and then
    // cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_choice_address, "field 'tvChoiceAddress' and method 'clickChoiceAddress'");
    target.tvChoiceAddress = Utils.castView(view, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
    view7f080249 = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap does not open
    // the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoiceAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'clickNext'");
    view7f080048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepOneFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind fails at this point instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editStoreName = null;
    target.editStorePhone = null;
    target.editStoreAddressDetails = null;
    target.editStorePersonInCharge = null;
    target.editPersonInChargePhone = null;
    target.tvChoiceAddress = null;

    view7f080249.setOnClickListener(null);
    view7f080249 = null;
    view7f080048.setOnClickListener(null);
    view7f080048 = null;
  }
}
