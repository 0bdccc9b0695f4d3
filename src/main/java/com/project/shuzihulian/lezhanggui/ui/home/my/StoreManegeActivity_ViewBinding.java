/*
 * Copies five views of the store management form from the layout into the activity's fields, and
 * later sets them back to null. Binding happens once, in the constructor. unbind must come after
 * it and run only once, because it clears its own target before anything else.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

/**
 * Binds the store management form's fields and save button onto the activity, and releases them in
 * unbind.
 */
public class StoreManegeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being filled. It becomes null once unbind has run, and that null is how a
     * repeat call is detected.
     */
    private StoreManegeActivity target;

    @UiThread
    public StoreManegeActivity_ViewBinding(StoreManegeActivity target) {
        // Views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreManegeActivity_ViewBinding(StoreManegeActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // is not of the given class, so a layout change shows up at bind time rather than as a
        // later null.
        target.editStoreName = Utils.findRequiredViewAsType(source, R.id.edit_store_name, "field 'editStoreName'", EditText.class);
        target.editStoreAddress = Utils.findRequiredViewAsType(source, R.id.edit_store_address, "field 'editStoreAddress'", EditText.class);
        target.editStorePhone = Utils.findRequiredViewAsType(source, R.id.edit_store_phone, "field 'editStorePhone'", EditText.class);
        target.tvGroupSize = Utils.findRequiredViewAsType(source, R.id.tv_group_size, "field 'tvGroupSize'", TextView.class);
        target.btKeep = Utils.findRequiredViewAsType(source, R.id.bt_keep, "field 'btKeep'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields still be cleared after this.target has been set to null.
        StoreManegeActivity target = this.target;
        // A second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these fields are null, the views can be collected even while the activity object
        // lives on, so the activity must not touch these fields after unbind.
        target.editStoreName = null;
        target.editStoreAddress = null;
        target.editStorePhone = null;
        target.tvGroupSize = null;
        target.btKeep = null;
    }
}
