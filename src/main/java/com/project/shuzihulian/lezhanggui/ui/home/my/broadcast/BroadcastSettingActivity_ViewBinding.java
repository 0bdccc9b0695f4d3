/*
 * Binds BroadcastSettingActivity. The two-argument constructor puts the tv_voice_state text view
 * into tvVoiceState and routes taps on rela_voice and rela_broadcast to clickRelaVoice and
 * clickBroadcast. unbind clears the field and both listeners, and it may run only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class BroadcastSettingActivity_ViewBinding implements Unbinder {
  private BroadcastSettingActivity target;

  /**
   * Held only so unbind can detach the rela_voice listener; the next field does the same for
   * rela_broadcast.
   */
  private View view2131231157;

  private View view2131231142;

  @UiThread
  public BroadcastSettingActivity_ViewBinding(BroadcastSettingActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastSettingActivity_ViewBinding(final BroadcastSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvVoiceState = Utils.findRequiredViewAsType(source, R.id.tv_voice_state, "field 'tvVoiceState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_voice, "method 'clickRelaVoice'");
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRelaVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_broadcast, "method 'clickBroadcast'");
    view2131231142 = view;
    // Debouncing helps keep a fast double tap on rela_broadcast from starting two getYunList
    // requests and two loading popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBroadcast();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastSettingActivity target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoiceState = null;

    view2131231157.setOnClickListener(null);
    view2131231157 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
  }
}
