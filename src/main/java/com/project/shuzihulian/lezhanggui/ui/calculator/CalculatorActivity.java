/*
 * Amount entry and payment launch screen: keypad buttons hand digits and operators to a
 * CalculatorModel, and the result lands in the amount and expression views through the
 * CalculatorPresenter methods this activity implements. A text watcher on the amount view enables
 * and restyles the cash, QR-code and scan buttons whenever the amount is a positive number. Each
 * payment button first checks that the amount is above zero. It then starts CaptureActivity or
 * Create2CodeActivity with the amount, a CODE_TYPE tag and an optional remark, or it asks for
 * confirmation and passes cash collection to the model, which reports back through showloading,
 * cashReceivableSuccess or cashReceivableFail. EventBus registration in initViews is paired with
 * unregistration in onDestroy, and a CaptureEvent clears the keypad.
 */
package com.project.shuzihulian.lezhanggui.ui.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.event.BillTodayEvent;
import com.project.shuzihulian.lezhanggui.event.CaptureEvent;
import com.project.shuzihulian.lezhanggui.ui.home.member_pay.Create2CodeActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.MaterialDialogUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CalculatorPresenter so the model can read and write the amount views and trigger the
 * loading, success and failure feedback defined near the end of this class.
 */
public class CalculatorActivity extends BaseActivity implements CalculatorPresenter {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.edit_Calculation)
    TextView editCalculation;
    @BindView(R.id.tvCash)
    TextView tvCash;
    @BindView(R.id.tvScanCode)
    TextView tvScanCode;
    @BindView(R.id.tvScan)
    TextView tvScan;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.lin_normal)
    LinearLayout linNormal;

    /**
     * Filled from intent extras in init and only used in the "会员收款" branch of initViews, to
     * restore an amount that memberPay earlier sent out under these same extra names.
     */
    private String totalPrice;
    private String priceCalculation;
    /**
     * Chooses the panel set up in initViews; it is read there, so init must have run first.
     */
    private String codeType;
    private CalculatorModel model;
    /**
     * Replaced each time remarks() builds a new dialog; dialogItemClick reads the latest instance
     * on confirm.
     */
    private EditText popuEditRemark;
    private AlertDialog remarkDialog;
    /**
     * Null until the remark dialog is first closed; cancel sets it to "" and confirm sets it to
     * the typed text. Intents only carry it when non-empty, but cashReceivable receives it as is,
     * possibly null.
     */
    private String remark;

    @Override
    public int getLayoutId() {
        return R.layout.layout_calculator;
    }

    @Override
    public void init() {
        codeType = getIntent().getStringExtra("CODE_TYPE");
        totalPrice=getIntent().getStringExtra("totalPrice");
        priceCalculation=getIntent().getStringExtra("priceCalculation");
    }

    @Override
    public void initViews() {
        setTitle("收款");
        tvRight.setText("账单");
        setStatusBarColor(R.color.transparent);
        ToastUtils.init(this);
        EventBus.getDefault().register(this);
        // The CODE_TYPE string picks the mode: "扫码收款" reveals linNormal, "会员收款" restores a
        // previous amount, and other values leave the default layout.
        if (codeType.equals("扫码收款"))
            linNormal.setVisibility(View.VISIBLE);
        else if (codeType.equals("会员收款")){
            if (!TextUtils.isEmpty(totalPrice)){
                // Normalises the restored amount to two decimals, for example "12.5" becomes
                // "12.50" and "3" becomes "3.00", while the expression text is restored unchanged.
                DecimalFormat df=new DecimalFormat("0.00");
                tvPrice.setText(df.format(Double.parseDouble(totalPrice)));
                editCalculation.setText(priceCalculation);
            }
        }
        else if (codeType.equals("扫码充值"))
            ;
    }

    @Override
    public void initData() {
        // The activity is passed for both constructor arguments; every keypad and cash handler
        // below calls this model, so it must exist before any click is handled.
        model = new CalculatorModel(this, this);
        setLisenter();
    }

    private void setLisenter() {
        tvPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Only a non-empty value above zero enables payment, for example "0" and "0.00"
                // keep the buttons disabled and "0.01" enables them. It runs on every change to
                // tvPrice, including the model's updates and clickClean.
                if (!s.isEmpty() && (Double.valueOf(s) > 0)) {
                    tvCash.setEnabled(true);
                    tvCash.setClickable(true);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to the minimum size first; without this the top icon would be drawn with
                    // no size.
                    Drawable cashDrawable = getResources().getDrawable(R.drawable.selector_cash2);
                    cashDrawable.setBounds(0, 0, cashDrawable.getMinimumWidth(), cashDrawable.getMinimumHeight());
                    tvCash.setCompoundDrawables(null, cashDrawable, null, null);
                    tvCash.setBackgroundResource(R.drawable.selector_receivable2);
                    // Cash and scan-code share this colour list, while the scan button gets its
                    // own background and colour set just below.
                    ColorStateList colors = getResources().getColorStateList(R.drawable.selector_receivable_textcolor2);
                    tvCash.setTextColor(colors);

                    tvScanCode.setEnabled(true);
                    tvScanCode.setClickable(true);
                    Drawable scanCodeDrawable = getResources().getDrawable(R.drawable.selector_scan_code2);
                    scanCodeDrawable.setBounds(0, 0, scanCodeDrawable.getMinimumWidth(), scanCodeDrawable.getMinimumHeight());
                    tvScanCode.setCompoundDrawables(null, scanCodeDrawable, null, null);
                    tvScanCode.setBackgroundResource(R.drawable.selector_receivable2);
                    tvScanCode.setTextColor(colors);

                    tvScan.setEnabled(true);
                    tvScan.setClickable(true);
                    Drawable scanDrawable = getResources().getDrawable(R.drawable.selector_scan2);
                    scanDrawable.setBounds(0, 0, scanDrawable.getMinimumWidth(), scanDrawable.getMinimumHeight());
                    tvScan.setCompoundDrawables(null, scanDrawable, null, null);
                    tvScan.setBackgroundResource(R.drawable.selector_receivable3);
                    ColorStateList colorStateList = getResources().getColorStateList(R.drawable.selector_receivable_textcolor3);
                    tvScan.setTextColor(colorStateList);
                } else {
                    tvCash.setEnabled(false);
                    tvCash.setClickable(false);
                    tvCash.setBackgroundResource(R.drawable.selector_receivable);
                    ColorStateList colors = getResources().getColorStateList(R.drawable.selector_receivable_textcolor);
                    tvCash.setTextColor(colors);
                    Drawable cashDrawable = getResources().getDrawable(R.drawable.selector_cash);
                    cashDrawable.setBounds(0, 0, cashDrawable.getMinimumWidth(), cashDrawable.getMinimumHeight());
                    tvCash.setCompoundDrawables(null, cashDrawable, null, null);

                    tvScanCode.setEnabled(false);
                    tvScanCode.setClickable(false);
                    Drawable scanCodeDrawable = getResources().getDrawable(R.drawable.selector_scan_code);
                    scanCodeDrawable.setBounds(0, 0, scanCodeDrawable.getMinimumWidth(), scanCodeDrawable.getMinimumHeight());
                    tvScanCode.setCompoundDrawables(null, scanCodeDrawable, null, null);
                    tvScanCode.setBackgroundResource(R.drawable.selector_receivable);
                    tvScanCode.setTextColor(colors);

                    tvScan.setEnabled(false);
                    tvScan.setClickable(false);
                    Drawable scanDrawable = getResources().getDrawable(R.drawable.selector_scan);
                    scanDrawable.setBounds(0, 0, scanDrawable.getMinimumWidth(), scanDrawable.getMinimumHeight());
                    tvScan.setCompoundDrawables(null, scanDrawable, null, null);
                    tvScan.setBackgroundResource(R.drawable.selector_receivable);
                    tvScan.setTextColor(colors);
                }
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void close() {
        // Two events go out before finishing: a plain String and a BillTodayEvent, so subscribers
        // to either type are notified while this screen is still open.
        EventBus.getDefault().post("切换到账单界面");
        EventBus.getDefault().post(new BillTodayEvent());
        finish();
    }

    @OnClick(R.id.tv_fen)
    public void fenScan() {
        // Ignores the entered amount and always sends payPrice "1" with CODE_TYPE "FEN消费".
        Intent scanIntent = new Intent(this, CaptureActivity.class);
        scanIntent.putExtra("payPrice", "1");
        scanIntent.putExtra("CODE_TYPE", "FEN消费");
        startActivity(scanIntent);
    }

    @OnClick(R.id.llRemarks)
    public void remarks() {
        // A fresh dialog and view are built on each call, so popuEditRemark and remarkDialog
        // always point at the dialog currently shown.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_remark, null);
        popuEditRemark = (EditText) v.findViewById(R.id.edit_remark);
        Button btCancel = (Button) v.findViewById(R.id.bt_cancel);
        Button btConfirm = (Button) v.findViewById(R.id.bt_confirm);
        remarkDialog = new AlertDialog.Builder(this).create();
        remarkDialog.setView(v);
        // Clearing these window flags lets the EditText inside the AlertDialog take focus and
        // receive soft-keyboard input; the state mode then asks for the keyboard to be visible.
        remarkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        remarkDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        remarkDialog.setCanceledOnTouchOutside(false);
        remarkDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled open after show(); the dismiss listener below hides it again
        // through AppUtils.GoneKeyView whichever button closed the dialog.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        remarkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppUtils.GoneKeyView(CalculatorActivity.this);
            }
        });
        Window dialogWindow = remarkDialog.getWindow();
        // A transparent window background lets the inflated layout supply its own look. The width
        // is 95% of the screen, for example 1080 px gives 1026 px.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        // Reopening the dialog pre-fills the last confirmed remark so it can be edited rather than
        // retyped.
        if (!TextUtils.isEmpty(remark)) {
            popuEditRemark.setText(remark);
        }
        btCancel.setOnClickListener(dialogItemClick);
        btConfirm.setOnClickListener(dialogItemClick);
    }

    /**
     * One listener serves both dialog buttons and branches on the clicked view's id.
     */
    View.OnClickListener dialogItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_cancel:
                    // Cancel also discards any earlier remark and resets the label, so cancelling
                    // acts as clearing.
                    remarkDialog.dismiss();
                    tvRemarks.setText("添加备注");
                    remark = "";
                    tvRemarks.setTextColor(getResources().getColor(R.color.c7F7));
                    break;
                case R.id.bt_confirm:
                    remarkDialog.dismiss();
                    // The text is stored even when empty, and the label then returns to "添加备注" in
                    // white. This differs from the c7F7 colour used by cancel.
                    remark = popuEditRemark.getText().toString();
                    if (!TextUtils.isEmpty(popuEditRemark.getText().toString())) {
                        tvRemarks.setText("已备注");
                        tvRemarks.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tvRemarks.setText("添加备注");
                        tvRemarks.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
            }
        }
    };



    /**
     * Each digit key hands its digit to the model as a one-character string; zero, the decimal
     * point, add and delete call dedicated model methods instead.
     */
    @OnClick(R.id.tvclick1)
    public void click1() {
        model.numberAlgorithm("1");
    }

    @OnClick(R.id.tvclick2)
    public void click2() {
        model.numberAlgorithm("2");
    }

    @OnClick(R.id.tvclick3)
    public void click3() {
        model.numberAlgorithm("3");
    }

    @OnClick(R.id.tvclick4)
    public void click4() {
        model.numberAlgorithm("4");
    }

    @OnClick(R.id.tvclick5)
    public void click5() {
        model.numberAlgorithm("5");
    }

    @OnClick(R.id.tvclick6)
    public void click6() {
        model.numberAlgorithm("6");
    }

    @OnClick(R.id.tvclick7)
    public void click7() {
        model.numberAlgorithm("7");
    }

    @OnClick(R.id.tvclick8)
    public void click8() {
        model.numberAlgorithm("8");
    }

    @OnClick(R.id.tvclick9)
    public void click9() {
        model.numberAlgorithm("9");
    }

    @OnClick(R.id.tvclickSpot)
    public void clickSpot() {
        model.clickSpot();
    }

    @OnClick(R.id.tvclick0)
    public void click0() {
        model.click0();
    }

    /**
     * Resets both views locally without the model; setting "0" fires the watcher, which disables
     * the payment buttons.
     */
    @OnClick(R.id.clean)
    public void clickClean() {
        tvPrice.setText("0");
        editCalculation.setText("0");
    }


    @OnClick(R.id.LLAddition)
    public void clickAdd() {
        model.clickAdd();
    }

    @OnClick(R.id.tvclickDeleteKey)
    public void clickDelete() {
        model.clickDelete();
    }

    /**
     * Besides the amount, it forwards totalPrice and priceCalculation under the extra names that
     * init reads back when this screen is opened in "会员收款" mode.
     */
    @OnClick(R.id.tvMemberPay)
    public void memberPay() {
        if (Double.parseDouble(tvPrice.getText().toString()) > 0) {
            Intent scanIntent = new Intent(this, CaptureActivity.class);
            scanIntent.putExtra("payPrice", tvPrice.getText().toString().trim());
            scanIntent.putExtra("CODE_TYPE", "会员收款");
            scanIntent.putExtra("totalPrice",tvPrice.getText().toString());
            scanIntent.putExtra("priceCalculation",editCalculation.getText().toString());
            startActivity(scanIntent);
        } else {
            ToastUtils.showToast("请输入金额");
        }
    }

    @OnClick(R.id.tvScanPay)
    public void saoMaPay() {
        // Unlike saoMaShouKuan below, this scan path never attaches the remark.
        if (Double.parseDouble(tvPrice.getText().toString()) > 0) {
            Intent scanIntent = new Intent(this, CaptureActivity.class);
            scanIntent.putExtra("payPrice", tvPrice.getText().toString().trim());
            scanIntent.putExtra("CODE_TYPE", "扫码收款");
            startActivity(scanIntent);
        } else {
            ToastUtils.showToast("请输入金额");
        }
    }

    @OnClick(R.id.tvSaoMa)
    public void saoMaShouKuan() {
        if (Double.parseDouble(tvPrice.getText().toString()) > 0) {
            Intent scanIntent = new Intent(this, CaptureActivity.class);
            scanIntent.putExtra("payPrice", tvPrice.getText().toString().trim());
            scanIntent.putExtra("CODE_TYPE", "扫码收款");
            if (!TextUtils.isEmpty(remark)) {
                scanIntent.putExtra("remark", remark);
            }
            startActivity(scanIntent);
        } else {
            ToastUtils.showToast("请输入金额");
        }
    }

    /**
     * Same amount check and extras as the scan path, but it opens Create2CodeActivity instead of
     * CaptureActivity.
     */
    @OnClick(R.id.tvScanCode)
    public void scanCode() {
        if (Double.parseDouble(tvPrice.getText().toString()) > 0) {
            Intent orderIntent = new Intent(this, Create2CodeActivity.class);
            orderIntent.putExtra("payPrice", tvPrice.getText().toString().trim());
            orderIntent.putExtra("CODE_TYPE", "扫码收款");
            if (!TextUtils.isEmpty(remark)) {
                orderIntent.putExtra("remark", remark);
            }
            startActivity(orderIntent);
        } else {
            ToastUtils.showToast("请输入金额");
        }
    }

    /**
     * Both cash buttons run the same positive-amount check and then the same confirmation dialog.
     */
    @OnClick(R.id.tvCash)
    public void cashPay() {
        if (Double.parseDouble(tvPrice.getText().toString()) > 0) {
            cashReceivables();
        } else {
            ToastUtils.showToast("请输入金额");
        }
    }

    @OnClick(R.id.tvCashReceivables)
    public void cashShouKuan() {
        if (Double.parseDouble(tvPrice.getText().toString()) > 0) {
            cashReceivables();
        } else {
            ToastUtils.showToast("请输入金额");
        }
    }

    /**
     * Reuses the remark layout as a read-only confirmation: the EditText shows a fixed message and
     * is made unfocusable so it cannot be edited. Only the confirm button starts the cash request
     * through the model.
     */
    private void cashReceivables() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_remark, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        EditText etTop = (EditText) v.findViewById(R.id.edit_remark);
        Button btCancel = (Button) v.findViewById(R.id.bt_cancel);
        Button btConfirm = (Button) v.findViewById(R.id.bt_confirm);
        tvTitle.setText("提示");
        etTop.setText("现金收款如有退款，请自行处理，是否确定收款");
        etTop.setCursorVisible(false);
        etTop.setFocusable(false);
        etTop.setFocusableInTouchMode(false);
        // Kept local; the two anonymous listeners capture it, which Java allows because it is
        // never reassigned.
        AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.setView(v);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        Window dialogWindow = confirmDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Same sizing as the remark dialog, 95% of the screen width, centred.
        p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // Dismisses first, then passes the current remark, possibly null, to the model.
                model.cashReceivable(remark);
            }
        });
    }

    /**
     * EventBus delivers by parameter type and annotation, not by method name. MAIN is required
     * because clickClean changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTimes(CaptureEvent event) {
        clickClean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any cash request still pending under the PAYCASH_REQUEST tag before
        // unregistering, so no reply reaches this destroyed screen.
        OkHttpUtils.getInstance().cancelRequest(Constant.PAYCASH_REQUEST);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Presenter accessors give the model direct use of the price view and the trimmed expression
     * text.
     */
    @Override
    public TextView getTvPrice() {
        return tvPrice;
    }

    @Override
    public String getCalculation() {
        return editCalculation.getText().toString().trim();
    }

    @Override
    public void setCalculatorEdit(String s) {
        editCalculation.setText(s);
    }

    @Override
    public void setPriceText(String s) {
        tvPrice.setText(s);
    }

    @Override
    public void showloading() {
        // The loading popup is anchored to this screen's view; onStop, failure and success all
        // dismiss it.
        PopuLoadingUtils.getInstance(this).showPopuLoading("正在收款中...", getView());
    }

    @Override
    public void cashReceivableFail() {
        // If showing the failure hint throws, the catch still dismisses the loading popup so it is
        // never left on screen.
        try {
            PopuLoadingUtils.getInstance(this).dismissPopu();
            MaterialDialogUtils.showHint(this, "现金收款失败,请稍候再试");
        } catch (Exception e) {
            PopuLoadingUtils.getInstance(this).dismissPopu();
        }
    }

    @Override
    public void cashReceivableSuccess() {
        try {
            // Posts BillTodayEvent for bill listeners, clears the loading popup, shows a toast and
            // leaves the screen; any exception in these steps is swallowed.
            EventBus.getDefault().post(new BillTodayEvent());
            PopuLoadingUtils.getInstance(this).dismissPopu();
            ToastUtils.showToast("现金收款成功");
            onBackPressed();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        // Hiding the popup and clearing the model's queued messages before super.onStop means no
        // pending model callback touches the screen once it is stopped.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        model.removeCallbacksAndMessages();
        super.onStop();
    }
}
