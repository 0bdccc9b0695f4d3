/*
 * Looks up eighteen views of the red packet screen by id, stores them in the activity's fields,
 * and hooks six of them to the activity's single onViewClicked handler. The six clickable views
 * are also kept in this object's own fields, which unbind needs in order to detach their
 * listeners. Construction and unbind each happen once, in that order. After unbind, the activity
 * must stop using its view fields.
 */
package com.project.shuzihulian.lezhanggui.ui.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the red packet screen's annotated views onto the activity and routes the clicks on the back
 * button, the red packet entry, withdraw, the two list tabs and the title's right text to
 * onViewClicked. unbind releases both.
 */
public class CashierRedPacketActivity_ViewBinding implements Unbinder {
    private CashierRedPacketActivity target;

    /**
     * Untyped references to the six clickable views, kept only so unbind can still reach them
     * after the activity's typed fields are cleared.
     */
    private View viewImgBack;
    private View viewTvRight;
    private View viewIvRed;
    private View viewBtnWithdraw;
    private View viewTvRedList;
    private View viewTvWithdrawList;

    @UiThread
    public CashierRedPacketActivity_ViewBinding(CashierRedPacketActivity target) {
        // Views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it. Each listener forwards to
     * target.onViewClicked with the clicked view.
     */
    @UiThread
    public CashierRedPacketActivity_ViewBinding(final CashierRedPacketActivity target, View source) {
        this.target = target;

        // This variable is reused for each clickable view. The view is found untyped first so the
        // listener can be set on it, and then cast for the typed field.
        View view;
        // The description names both the field and the method, so the error for a missing id
        // points at both bindings.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        // castView throws an exception if the found view is not an ImageView.
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        viewImgBack = view;
        // Clicks are debounced before being forwarded to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Follows the same pattern as the back button: find the view, cast it to TextView,
        // remember it, then attach a debounced listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
        target.tvAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_add_money, "field 'tvAddMoney'", TextView.class);
        target.tvAddWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_add_withdraw, "field 'tvAddWithdraw'", TextView.class);
        // The iv_red view is cast to TextView for the tvHdTitle field, so the layout must declare
        // it as a TextView or a subclass of one.
        view = Utils.findRequiredView(source, R.id.iv_red, "field 'tvHdTitle' and method 'onViewClicked'");
        target.tvHdTitle = Utils.castView(view, R.id.iv_red, "field 'tvHdTitle'", TextView.class);
        viewIvRed = view;
        // All six listeners call the same method and pass the clicked view as p0, so onViewClicked
        // receives the view that was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_withdraw must be a Button in the layout, or the cast fails.
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithDraw' and method 'onViewClicked'");
        target.btnWithDraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithDraw'", Button.class);
        viewBtnWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two list tabs, tv_red_list and tv_withdraw_list, are bound the same way, and both
        // report to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_red_list, "field 'tvRedList' and method 'onViewClicked'");
        target.tvRedList = Utils.castView(view, R.id.tv_red_list, "field 'tvRedList'", TextView.class);
        viewTvRedList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw_list, "field 'tvWithdrawList' and method 'onViewClicked'");
        target.tvWithdrawList = Utils.castView(view, R.id.tv_withdraw_list, "field 'tvWithdrawList'", TextView.class);
        viewTvWithdrawList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are bound without listeners. findRequiredViewAsType does the lookup
        // and the type check in one step.
        target.ivRedLine = Utils.findRequiredViewAsType(source, R.id.iv_red_line, "field 'ivRedLine'", ImageView.class);
        target.ivWithdrawLine = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_line, "field 'ivWithdrawLine'", ImageView.class);
        target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
        target.tvTipDes = Utils.findRequiredViewAsType(source, R.id.tv_tip_des, "field 'tvTipDes'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target has been set to null.
        CashierRedPacketActivity target = this.target;
        // A second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null before anything else, which marks this binding as used up.
        this.target = null;

        // Each of the eighteen fields set in the constructor is nulled here, so any newly bound
        // field needs a matching line.
        target.img_back = null;
        target.tv_title = null;
        target.tvRight = null;
        target.tvWithdrawMoney = null;
        target.tvAddMoney = null;
        target.tvAddWithdraw = null;
        target.tvHdTitle = null;
        target.btnWithDraw = null;
        target.tvRedList = null;
        target.tvWithdrawList = null;
        target.ivRedLine = null;
        target.ivWithdrawLine = null;
        target.tvTipTitle = null;
        target.tvTipDes = null;
        target.mAppBarLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLinearLayout = null;

        // Clearing the listeners stops the views from holding the activity after unbind.
        viewImgBack.setOnClickListener(null);
        // Each listener is detached before its reference is dropped. The order matters, because a
        // nulled field could no longer reach the view.
        viewImgBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvRed.setOnClickListener(null);
        viewIvRed = null;
        viewBtnWithdraw.setOnClickListener(null);
        viewBtnWithdraw = null;
        viewTvRedList.setOnClickListener(null);
        viewTvRedList = null;
        viewTvWithdrawList.setOnClickListener(null);
        viewTvWithdrawList = null;
    }
}
