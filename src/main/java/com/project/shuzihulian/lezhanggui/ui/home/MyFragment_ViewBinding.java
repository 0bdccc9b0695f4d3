/*
 * Binds the fragment for the user's own page to its layout with Butter Knife. Nine views are cast
 * into fragment fields, and four views get debounced click listeners that call fragment methods.
 * The left and right message text views are both stored in fields and made clickable, while
 * rela_information and img_message are only made clickable. The constructor must run before
 * unbind, and unbind may run only once; after it, the fragment's bound fields are null.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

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

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View tvMessageLeftView;

  private View tvMessageRightView;

  private View relaInformationView;

  private View imgMessageView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so each of
    // these fields is non-null once the constructor returns.
    target.myRecycler = Utils.findRequiredViewAsType(source, R.id.my_recycler, "field 'myRecycler'", RecyclerView.class);
    target.imgMyPic = Utils.findRequiredViewAsType(source, R.id.img_my_pic, "field 'imgMyPic'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // This view both fills tvMessageLeft and triggers clickStoreTotal, so it is looked up once and
    // reused for the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_message_left, "field 'tvMessageLeft' and method 'clickStoreTotal'");
    target.tvMessageLeft = Utils.castView(view, R.id.tv_message_left, "field 'tvMessageLeft'", TextView.class);
    tvMessageLeftView = view;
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
    // Only a click handler is wired here; the fragment keeps no field for this layout, so
    // relaInformationView is the sole reference used later to detach the listener.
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
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before the cleanup makes any later unbind call fail at the check above.
    this.target = null;

    // Clearing these fields stops the fragment from holding the old view hierarchy; fragment code
    // that reads them after unbind will get null.
    target.myRecycler = null;
    target.imgMyPic = null;
    target.tvStoreName = null;
    target.tvName = null;
    target.tvMessageLeft = null;
    target.tvMessageRight = null;
    target.linearLayout = null;
    target.refreshLayout = null;
    target.tvLine = null;

    // Each listener captured target, so removing it stops these views from keeping the fragment
    // reachable.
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
