/*
 * Binds PrinterActivity's views with Butter Knife. The constructor looks up seven views by id into
 * the activity's fields and attaches a debounced click listener to rela_selecte_size that calls
 * selectePrinteSize. unbind reverses all of it, and the target field doubles as the bound flag.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.printer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrinterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind checks it, clears it, and throws on a second call.
     */
    private PrinterActivity target;

    private View view7f090413;

    @UiThread
    public PrinterActivity_ViewBinding(PrinterActivity target) {
        // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrinterActivity_ViewBinding(final PrinterActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.tvBluetoothSate = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_sate, "field 'tvBluetoothSate'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.checkboxPrint = Utils.findRequiredViewAsType(source, R.id.checkbox_print, "field 'checkboxPrint'", CheckBox.class);
        target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
        view7f090413 = Utils.findRequiredView(source, R.id.rela_selecte_size, "method 'selectePrinteSize'");
        // The debouncing listener suppresses rapid repeat taps, so one burst of taps leads to one
        // selectePrinteSize call.
        view7f090413.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectePrinteSize();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrinterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind stops at the check above.
        this.target = null;

        target.tvBluetoothSate = null;
        target.checkbox = null;
        target.recyclerList = null;
        target.smartRefresh = null;
        target.tvSize = null;
        target.checkboxPrint = null;
        target.linTwo = null;

        // Detaching the listener drops its captured reference to the activity, so the view no
        // longer keeps it reachable.
        view7f090413.setOnClickListener(null);
        view7f090413 = null;
    }
}
