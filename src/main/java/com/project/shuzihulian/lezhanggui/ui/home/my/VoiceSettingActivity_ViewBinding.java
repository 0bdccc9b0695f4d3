/*
 * Binds VoiceSettingActivity's views and taps. The two-argument constructor looks up two check
 * boxes and two images by id and stores them in the activity's fields, then wires the rela_type1
 * and rela_type2 rows to selecteType1 and selecteType2. unbind reverses all of this, nulling the
 * fields and detaching both listeners, and it may run only once per binding.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class VoiceSettingActivity_ViewBinding implements Unbinder {
  private VoiceSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from the rela_type1 row; the next field
   * holds the rela_type2 row for the same reason.
   */
  private View view2131231155;

  private View view2131231156;

  @UiThread
  public VoiceSettingActivity_ViewBinding(VoiceSettingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceSettingActivity_ViewBinding(final VoiceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.imgVoice1 = Utils.findRequiredViewAsType(source, R.id.img_voice1, "field 'imgVoice1'", ImageView.class);
    target.imgVoice2 = Utils.findRequiredViewAsType(source, R.id.img_voice2, "field 'imgVoice2'", ImageView.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rela_type1, "method 'selecteType1'");
    view2131231155 = view;
    // The debouncing listener drops a repeat tap that lands before the previous one has been
    // handled, which keeps a fast double tap from running selecteType1 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecteType1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_type2, "method 'selecteType2'");
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecteType2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSettingActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.imgVoice1 = null;
    target.imgVoice2 = null;
    target.checkbox2 = null;

    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
  }
}
