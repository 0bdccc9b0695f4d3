/*
 * Connects a store-details activity to its layout using Butter Knife. The constructor looks up
 * each required view by resource id under a root view, casts it to the field's type and assigns it
 * to the activity. It also attaches a debounced click listener to eleven of those views, and each
 * listener forwards to one method on the activity. unbind() reverses this exactly once: it clears
 * the activity's view fields, detaches those listeners and drops its own references. A second
 * unbind() call throws.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind(); unbind() checks it to detect a
     * repeated call, then clears it.
     */
    private StoreDetailsActivity target;

    /**
     * Each clickable view is kept here as well as in the activity's field, so unbind() can detach
     * its listener after the activity's fields have been nulled.
     */
    private View tvRightView;
    private View imgRightView;
    private View tvStoreAddressView;
    private View tvSettlementMarkView;
    private View tvOpenBankNameView;
    private View tvSubbranchAddressView;
    private View tvSubbranchNameView;
    private View imgBankCardView;
    private View imgStoreDoorView;
    private View imgStoreSceneView;
    private View imgCashierView;

    @UiThread
    public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so every id in the activity's content
        // is reachable. The content view must already be set, otherwise the required lookups below
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreDetailsActivity_ViewBinding(final StoreDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are split for clickable views because the untyped View is also needed
        // for the listener and for unbinding. The description string goes into the error raised
        // when the id is missing or the view has another type.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickRight'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // Butter Knife's debouncing listener shares one enabled flag across all such listeners. A
        // click arriving before the previous one has been handled is ignored, so two quick taps
        // call the activity method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'clickImgRight'");
        target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
        imgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImgRight();
            }
        });
        // Views without a click handler are looked up and cast in one call. They are not kept in
        // this class because they have no listener to remove.
        target.tvStoreState = Utils.findRequiredViewAsType(source, R.id.tv_store_state, "field 'tvStoreState'", TextView.class);
        target.editStoreName = Utils.findRequiredViewAsType(source, R.id.edit_store_name, "field 'editStoreName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress' and method 'clickStoreAddress'");
        target.tvStoreAddress = Utils.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
        tvStoreAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStoreAddress();
            }
        });
        // The cast type is EditText here, so the activity's field must accept an EditText.
        target.tvStoreAddressDetails = Utils.findRequiredViewAsType(source, R.id.tv_store_address_details, "field 'tvStoreAddressDetails'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_settlement_mark, "field 'tvSettlementMark' and method 'clickSettlementMark'");
        target.tvSettlementMark = Utils.castView(view, R.id.tv_settlement_mark, "field 'tvSettlementMark'", TextView.class);
        tvSettlementMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettlementMark();
            }
        });
        target.editOpenAccountName = Utils.findRequiredViewAsType(source, R.id.edit_open_account_name, "field 'editOpenAccountName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_open_bank_name, "field 'tvOpenBankName' and method 'clickOpenBank'");
        target.tvOpenBankName = Utils.castView(view, R.id.tv_open_bank_name, "field 'tvOpenBankName'", TextView.class);
        tvOpenBankNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpenBank();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_subbranch_address, "field 'tvSubbranchAddress' and method 'clickSubBranchAdddress'");
        target.tvSubbranchAddress = Utils.castView(view, R.id.tv_subbranch_address, "field 'tvSubbranchAddress'", TextView.class);
        tvSubbranchAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubBranchAdddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_subbranch_name, "field 'tvSubbranchName' and method 'clickSubBranchName'");
        target.tvSubbranchName = Utils.castView(view, R.id.tv_subbranch_name, "field 'tvSubbranchName'", TextView.class);
        tvSubbranchNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubBranchName();
            }
        });
        target.editBankCardNumber = Utils.findRequiredViewAsType(source, R.id.edit_bank_card_number, "field 'editBankCardNumber'", EditText.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
        // The three image slots (bank card, store door, store scene) and the cashier slot follow
        // the same pattern. The clickable image is bound with a handler, and its companion "add"
        // image and container layout are bound without one.
        view = Utils.findRequiredView(source, R.id.img_bank_card, "field 'imgBankCard' and method 'bankCard'");
        target.imgBankCard = Utils.castView(view, R.id.img_bank_card, "field 'imgBankCard'", ImageView.class);
        imgBankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bankCard();
            }
        });
        target.imgBankCardAdd = Utils.findRequiredViewAsType(source, R.id.img_bank_card_add, "field 'imgBankCardAdd'", ImageView.class);
        target.linOne = Utils.findRequiredViewAsType(source, R.id.lin_one, "field 'linOne'", LinearLayout.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_store_door, "field 'imgStoreDoor' and method 'storeDoor'");
        target.imgStoreDoor = Utils.castView(view, R.id.img_store_door, "field 'imgStoreDoor'", ImageView.class);
        imgStoreDoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.storeDoor();
            }
        });
        target.imgStoreDoorAdd = Utils.findRequiredViewAsType(source, R.id.img_store_door_add, "field 'imgStoreDoorAdd'", ImageView.class);
        target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_store_scene, "field 'imgStoreScene' and method 'storeScene'");
        target.imgStoreScene = Utils.castView(view, R.id.img_store_scene, "field 'imgStoreScene'", ImageView.class);
        imgStoreSceneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.storeScene();
            }
        });
        target.imgStoreSceneAdd = Utils.findRequiredViewAsType(source, R.id.img_store_scene_add, "field 'imgStoreSceneAdd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_cashier, "field 'imgCashier' and method 'storeCashier'");
        target.imgCashier = Utils.castView(view, R.id.img_cashier, "field 'imgCashier'", ImageView.class);
        imgCashierView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.storeCashier();
            }
        });
        target.imgCashierAdd = Utils.findRequiredViewAsType(source, R.id.img_cashier_add, "field 'imgCashierAdd'", ImageView.class);
        target.linThree = Utils.findRequiredViewAsType(source, R.id.lin_three, "field 'linThree'", LinearLayout.class);
        target.linStoreState = Utils.findRequiredViewAsType(source, R.id.lin_store_state, "field 'linStoreState'", LinearLayout.class);
        // The lookup uses the id tv_tate_line, which must match the id in the layout as written;
        // the field name does not matter for the lookup.
        target.tvStateLine = Utils.findRequiredViewAsType(source, R.id.tv_tate_line, "field 'tvStateLine'", TextView.class);
        target.editStorePhone = Utils.findRequiredViewAsType(source, R.id.edit_store_phone, "field 'editStorePhone'", EditText.class);
        target.editStorePersonInCharge = Utils.findRequiredViewAsType(source, R.id.edit_store_PersonInCharge, "field 'editStorePersonInCharge'", EditText.class);
        target.editPersonInChargePhone = Utils.findRequiredViewAsType(source, R.id.edit_personInCharge_phone, "field 'editPersonInChargePhone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreDetailsActivity target = this.target;
        // The target is read into a local and the field cleared before any other work, so a second
        // call fails fast on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field keeps the activity from referencing its view tree after
        // unbinding; any code using these fields afterwards will get null.
        target.tvRight = null;
        target.imgRight = null;
        target.tvStoreState = null;
        target.editStoreName = null;
        target.tvStoreAddress = null;
        target.tvStoreAddressDetails = null;
        target.tvSettlementMark = null;
        target.editOpenAccountName = null;
        target.tvOpenBankName = null;
        target.tvSubbranchAddress = null;
        target.tvSubbranchName = null;
        target.editBankCardNumber = null;
        target.tv1 = null;
        target.tvBankCard = null;
        target.imgBankCard = null;
        target.imgBankCardAdd = null;
        target.linOne = null;
        target.tv2 = null;
        target.imgStoreDoor = null;
        target.imgStoreDoorAdd = null;
        target.linTwo = null;
        target.imgStoreScene = null;
        target.imgStoreSceneAdd = null;
        target.imgCashier = null;
        target.imgCashierAdd = null;
        target.linThree = null;
        target.linStoreState = null;
        target.tvStateLine = null;
        target.editStorePhone = null;
        target.editStorePersonInCharge = null;
        target.editPersonInChargePhone = null;

        // Each listener captures the activity, so it is removed from the view before the reference
        // is dropped. Otherwise a view that outlives the binding would still hold the activity and
        // could still invoke its methods.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
        tvStoreAddressView.setOnClickListener(null);
        tvStoreAddressView = null;
        tvSettlementMarkView.setOnClickListener(null);
        tvSettlementMarkView = null;
        tvOpenBankNameView.setOnClickListener(null);
        tvOpenBankNameView = null;
        tvSubbranchAddressView.setOnClickListener(null);
        tvSubbranchAddressView = null;
        tvSubbranchNameView.setOnClickListener(null);
        tvSubbranchNameView = null;
        imgBankCardView.setOnClickListener(null);
        imgBankCardView = null;
        imgStoreDoorView.setOnClickListener(null);
        imgStoreDoorView = null;
        imgStoreSceneView.setOnClickListener(null);
        imgStoreSceneView = null;
        imgCashierView.setOnClickListener(null);
        imgCashierView = null;
    }
}
