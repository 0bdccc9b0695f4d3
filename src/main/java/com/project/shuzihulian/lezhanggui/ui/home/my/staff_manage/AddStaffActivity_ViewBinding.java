/*
 * Binds AddStaffActivity's views with Butter Knife. The constructor looks up six views into the
 * activity's fields and gives three views debounced click listeners that call chooseStaffStore,
 * selecteStaffType and keep. lin_staff_store is both a bound field and a click target, so one
 * lookup serves both. unbind nulls the fields, detaches each listener and clears target, so it can
 * succeed only once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class AddStaffActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind checks it and clears it.
     */
    private AddStaffActivity target;

    private View view7f090410;
    private View view7f09040c;
    private View view7f090120;

    @UiThread
    public AddStaffActivity_ViewBinding(AddStaffActivity target) {
        // Looks views up under the window's decor view, so every id must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddStaffActivity_ViewBinding(final AddStaffActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, naming the
        // field in the message.
        target.tvStaffType = Utils.findRequiredViewAsType(source, R.id.tv_staff_type, "field 'tvStaffType'", TextView.class);
        target.editStaffName = Utils.findRequiredViewAsType(source, R.id.edit_staff_name, "field 'editStaffName'", EditText.class);
        target.editStaffPhone = Utils.findRequiredViewAsType(source, R.id.edit_staff_phone, "field 'editStaffPhone'", EditText.class);
        target.tvStaffStore = Utils.findRequiredViewAsType(source, R.id.tv_staff_store, "field 'tvStaffStore'", TextView.class);
        // Looked up once and then cast for the field, so the stored LinearLayout and the click
        // target are the same view.
        view7f09040c = Utils.findRequiredView(source, R.id.lin_staff_store, "field 'mLayoutStaffStore' and method 'chooseStaffStore'");
        target.mLayoutStaffStore = Utils.castView(view7f09040c, R.id.lin_staff_store, "field 'mLayoutStaffStore'", LinearLayout.class);
        view7f09040c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseStaffStore();
            }
        });
        target.editStaffPsw = Utils.findRequiredViewAsType(source, R.id.edit_staff_psw, "field 'editStaffPsw'", EditText.class);
        // Kept only for its listener; the role row has no field in the activity.
        view7f090410 = Utils.findRequiredView(source, R.id.lin_staff_type, "method 'selecteStaffType'");
        view7f090410.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecteStaffType();
            }
        });
        view7f090120 = Utils.findRequiredView(source, R.id.bt_keep, "method 'keep'");
        // The debounced listener suppresses rapid repeat taps on save.
        view7f090120.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.keep();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddStaffActivity target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStaffType = null;
        target.editStaffName = null;
        target.editStaffPhone = null;
        target.tvStaffStore = null;
        target.mLayoutStaffStore = null;
        target.editStaffPsw = null;

        // Removing each listener drops its captured reference to the activity before the view
        // field is cleared.
        view7f09040c.setOnClickListener(null);
        view7f09040c = null;
        view7f090410.setOnClickListener(null);
        view7f090410 = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
    }
}
