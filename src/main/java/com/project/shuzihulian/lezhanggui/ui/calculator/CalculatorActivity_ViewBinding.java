/*
 * Binds CalculatorActivity's views and click handlers with Butter Knife. The constructor looks up
 * each view by resource id under a root view and stores eight of them in the activity's fields. It
 * also attaches a debounced click listener to twenty-three views, each forwarding to its own
 * method on the activity, and keeps every clicked view in a private field so unbind can reach it
 * later. unbind may run only once: it nulls the activity's fields, detaches every listener and
 * drops the saved views, and a second call throws.
 */
package com.project.shuzihulian.lezhanggui.ui.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

/**
 * Implements Unbinder so the activity can release every reference this object set up, by calling
 * unbind when it is destroyed.
 */
public class CalculatorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null; unbind uses that null to detect
   * a repeated call.
   */
  private CalculatorActivity target;

  /**
   * Each view field below holds a clicked view only so that unbind can clear its listener; nothing
   * else reads these fields.
   */
  private View view2131231267;

  private View view2131231259;

  private View view2131231269;

  private View view2131231270;

  private View view2131231417;

  private View view2131231261;

  private View view2131231250;

  private View view2131231251;

  private View view2131231252;

  private View view2131231253;

  private View view2131231254;

  private View view2131231255;

  private View view2131231256;

  private View view2131231257;

  private View view2131231258;

  private View view2131231152;

  private View view2131231249;

  private View view2131231136;

  private View view2131231138;

  private View view2131231143;

  private View view2131230943;

  private View view2131230957;

  private View view2131230929;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * content view must therefore already be set, or the required lookups fail.
   */
  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread, because it reads the view hierarchy and sets listeners.
   */
  @UiThread
  public CalculatorActivity_ViewBinding(final CalculatorActivity target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, or only a
    // listener.
    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // is not of the given class, so a layout change shows up at bind time instead of as a later
    // NullPointerException.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.editCalculation = Utils.findRequiredViewAsType(source, R.id.edit_Calculation, "field 'editCalculation'", TextView.class);
    // The same view backs both the tvRemarks field and the remarks click handler, so it is found
    // once and cast once rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tvRemarks, "field 'tvRemarks' and method 'remarks'");
    target.tvRemarks = Utils.castView(view, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    view2131231267 = view;
    // DebouncingOnClickListener turns rapid repeat taps into a single doClick, so a double tap
    // calls remarks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remarks();
      }
    });
    target.linNormal = Utils.findRequiredViewAsType(source, R.id.lin_normal, "field 'linNormal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCash, "field 'tvCash' and method 'cashShouKuan'");
    target.tvCash = Utils.castView(view, R.id.tvCash, "field 'tvCash'", TextView.class);
    view2131231259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashShouKuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'saoMaShouKuan'");
    target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", TextView.class);
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saoMaShouKuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScanCode, "field 'tvScanCode' and method 'scanCode'");
    target.tvScanCode = Utils.castView(view, R.id.tvScanCode, "field 'tvScanCode'", TextView.class);
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'close'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // This view is bound only for its click method and gets no field on the activity; the digit,
    // point, clear, add, delete and pay views below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tvFENScan, "method 'fenScan'");
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fenScan();
      }
    });
    // Each digit key from 1 to 9, then 0, calls its own method on the activity rather than a
    // shared handler, so the activity decides what each digit does.
    view = Utils.findRequiredView(source, R.id.tv1, "method 'click1'");
    view2131231250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "method 'click2'");
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "method 'click3'");
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "method 'click4'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click4();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "method 'click5'");
    view2131231254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click5();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "method 'click6'");
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click6();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv7, "method 'click7'");
    view2131231256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click7();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv8, "method 'click8'");
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click8();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv9, "method 'click9'");
    view2131231258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click9();
      }
    });
    // The decimal-point key is a container view rather than a TextView, and is bound only for
    // clickSpot.
    view = Utils.findRequiredView(source, R.id.rela_spot, "method 'clickSpot'");
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpot();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv0, "method 'click0'");
    view2131231249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click0();
      }
    });
    view = Utils.findRequiredView(source, R.id.relaClean, "method 'clickClean'");
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_add, "method 'clickAdd'");
    view2131231138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_delete, "method 'clickDelete'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    // The three payment images each forward to their own activity method.
    view = Utils.findRequiredView(source, R.id.img_member_pay, "method 'memberPay'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_saoma_pay, "method 'saoMaPay'");
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saoMaPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cash_pay, "method 'cashPay'");
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity's fields can still
    // be nulled after the marker is reset.
    CalculatorActivity target = this.target;
    // A second unbind finds target already null and throws instead of calling methods on views
    // that are now null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after the bindings are
    // released.
    target.tvPrice = null;
    target.editCalculation = null;
    target.tvRemarks = null;
    target.linNormal = null;
    target.tvCash = null;
    target.tvScan = null;
    target.tvScanCode = null;
    target.tvRight = null;

    // Each listener is an anonymous class that captures the activity, so it is detached before the
    // view reference is dropped.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231259.setOnClickListener(null);
    view2131231259 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
    view2131231417.setOnClickListener(null);
    view2131231417 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131231258.setOnClickListener(null);
    view2131231258 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231249.setOnClickListener(null);
    view2131231249 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
  }
}
