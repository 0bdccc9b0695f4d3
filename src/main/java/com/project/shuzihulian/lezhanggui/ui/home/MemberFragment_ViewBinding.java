/*
 * Wires three text views in the member fragment's layout to its navigation methods through Butter
 * Knife. The constructor finds each view by id and fails if one is missing, then attaches a
 * debounced click listener to it. unbind later removes those listeners and must be called exactly
 * once.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  /**
   * No fragment field receives these views, so they are kept here only so that unbind can detach
   * their listeners.
   */
  private View totalMemberView;

  private View memberStatisticsView;

  private View orderRecordView;

  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_total_member, "method 'toTotalMember'");
    totalMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTotalMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_statistics, "method 'memberStatistics'");
    memberStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberStatistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_record, "method 'OrderRecord'");
    orderRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OrderRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the reference that its anonymous class holds to the fragment
    // through the captured target.
    totalMemberView.setOnClickListener(null);
    totalMemberView = null;
    memberStatisticsView.setOnClickListener(null);
    memberStatisticsView = null;
    orderRecordView.setOnClickListener(null);
    orderRecordView = null;
  }
}
