/*
 * Connects MyActivity's view fields and click handlers to the views found under a root view, and
 * later undoes that connection. The one-argument constructor uses the activity window's decor view
 * as that root. The two-argument constructor looks up each id, checks its type and stores it in
 * the activity's field. For four ids it also attaches a debounced click listener that calls an
 * activity method. Those four clickable views are kept in this object's own fields so that unbind
 * can remove their listeners after clearing the activity fields.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class MyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks this binding as already
   * cleared.
   */
  private MyActivity target;

  /**
   * Kept so that unbind can detach the click listener. The two message views are also stored in
   * activity fields, while the other two clickable views are held only here.
   */
  private View tvMessageLeftView;

  private View tvMessageRightView;

  private View relaInformationView;

  private View imgMessageView;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    // Must run after the activity's content view is set, since every lookup searches the decor
    // view and a missing required id fails at once.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    target.myRecycler = Utils.findRequiredViewAsType(source, R.id.my_recycler, "field 'myRecycler'", RecyclerView.class);
    target.imgMyPic = Utils.findRequiredViewAsType(source, R.id.img_my_pic, "field 'imgMyPic'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // One lookup serves both the field and the click handler, and the quoted text names both uses
    // so that a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_message_left, "field 'tvMessageLeft' and method 'clickStoreTotal'");
    target.tvMessageLeft = Utils.castView(view, R.id.tv_message_left, "field 'tvMessageLeft'", TextView.class);
    tvMessageLeftView = view;
    // DebouncingOnClickListener drops further taps on debounced views until clicks are re-enabled
    // on the main thread, so a double tap does not run clickStoreTotal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStoreTotal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_right, "field 'tvMessageRight' and method 'clickStaffTotal'");
    target.tvMessageRight = Utils.castView(view, R.id.tv_message_right, "field 'tvMessageRight'", TextView.class);
    tvMessageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStaffTotal();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lin, "field 'linearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_center, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    // These two ids are bound only for clicks, so the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.rela_information, "method 'toUserInformation'");
    relaInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "method 'toMessage'");
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivity target = this.target;
    // A second unbind call fails here instead of clearing the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecycler = null;
    target.imgMyPic = null;
    target.tvStoreName = null;
    target.tvName = null;
    target.tvMessageLeft = null;
    target.tvMessageRight = null;
    target.linearLayout = null;
    target.refreshLayout = null;
    target.tvLine = null;
    target.ivBack = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // classes that captured target.
    tvMessageLeftView.setOnClickListener(null);
    tvMessageLeftView = null;
    tvMessageRightView.setOnClickListener(null);
    tvMessageRightView = null;
    relaInformationView.setOnClickListener(null);
    relaInformationView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
  }
}
