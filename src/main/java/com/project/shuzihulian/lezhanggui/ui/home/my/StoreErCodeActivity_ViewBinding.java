/*
 * Connects StoreErCodeActivity to its layout. The constructor finds the required QR image view and
 * the save text view in the given view tree, stores the image view in the activity's field and
 * forwards debounced clicks on the save view to clickKeepSotreImage(). unbind() undoes both and
 * may run once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class StoreErCodeActivity_ViewBinding implements Unbinder {
  private StoreErCodeActivity target;

  private View tvKeep;

  @UiThread
  public StoreErCodeActivity_ViewBinding(StoreErCodeActivity target) {
    // Using the decor view as the root means the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreErCodeActivity_ViewBinding(final StoreErCodeActivity target, View source) {
    this.target = target;

    View view;
    target.imgStoreCode = Utils.findRequiredViewAsType(source, R.id.img_store_code, "field 'imgStoreCode'", ImageView.class);
    // Throws if tv_keep is missing, and names the bound method in the message.
    view = Utils.findRequiredView(source, R.id.tv_keep, "method 'clickKeepSotreImage'");
    tvKeep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKeepSotreImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreErCodeActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStoreCode = null;

    // Removing the listener lets the view drop its reference to the activity.
    tvKeep.setOnClickListener(null);
    tvKeep = null;
  }
}
