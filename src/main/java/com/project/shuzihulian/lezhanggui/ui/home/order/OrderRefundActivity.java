/*
 * Shows one order's payment details from the server and lets the user refund part or all of it
 * after typing a six-character password. getOrderMessage loads the order on a background callback
 * and posts the view updates, including the orderRefundBean assignment, to the main-thread
 * handler. inputPsw checks the typed amount against that bean, so a tap before the details arrive
 * does nothing. A valid amount opens a full-screen popup whose hidden EditText feeds six display
 * boxes through setText, and the sixth character triggers refund. Refund results return through
 * the same handler, which onStop clears; onDestroy cancels both requests by their tags.
 */
package com.project.shuzihulian.lezhanggui.ui.home.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.OrderDetailsBean;
import com.project.shuzihulian.lezhanggui.bean.OrderRefundBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.home.member_recharge.MemberInputCodeActivity;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OrderRefundActivity extends BaseActivity {


    @BindView(R.id.edit_input_price)
    EditText editInputPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_get_price)
    TextView tvGetPrice;
    @BindView(R.id.tv_youhui_price)
    TextView tvYouhuiPrice;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_cashier_name)
    TextView tvCashierName;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.bt_input_psw)
    Button btInputPsw;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;

    /**
     * Order id read from the launching Intent. It is sent with both the details request and the
     * refund request, and is added to the details request only when non-empty.
     */
    private String orderId;
    private Context context;
    /**
     * Popup from the latest showDialog call; both refund callbacks dismiss it when it is not null.
     */
    private PopupWindow popupWindow;
    /**
     * Amount text captured when the popup opens, so later edits to the amount field do not change
     * what refund sends.
     */
    private String refundPrice;
    private String mPayTime;
    //输入的密码
    private EditText editPsw;
    //密码显示栏
    private TextView tvPsw1;
    private TextView tvPsw2;
    private TextView tvPsw3;
    private TextView tvPsw4;
    private TextView tvPsw5;
    private TextView tvPsw6;

    /**
     * Parsed details response. It stays null until a load succeeds, and inputPsw reads paidMoney
     * and refundMoney from its first data entry.
     */
    private OrderDetailsBean orderRefundBean;
    /**
     * Login data parsed from the saved login string; refund reads sellerId and personInfoId from
     * it.
     */
    private LoginBean loginInfo;

    /**
     * Main-looper handler that moves network callback results onto the UI thread; onStop removes
     * everything still queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund;
    }

    @Override
    public void init() {
        // Null when the extra is absent; getOrderMessage then posts without an orderId parameter.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initViews() {
        context = this;
        ToastUtils.init(this);
        setStatusBarColor(R.color.transparent);
        setTitle("退款");
    }

    @Override
    public void initData() {
        // Read once for this screen; refund uses this snapshot rather than reading storage again.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);

        getOrderMessage();
    }

    private void getOrderMessage() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        // Tagged with GET_ORDER_REFUND_REQUEST so onDestroy can cancel it; the callback runs off
        // the main thread.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_ORDER_REFUND_REQUEST, this, UrlUtils.PATH + "orderDetail",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed load only logs, so the detail views stay empty, orderRefundBean
                        // stays null and the refund button does nothing.
                        LogUtil.e("获取退款订单失败", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        // messageHandle turns the raw body into the payload string. An empty
                        // result or the no-data marker skips the UI update, though the raw body is
                        // still logged below.
                        String info = OkHttpUtils.getInstance().messageHandle(OrderRefundActivity.this, result);
                        if (!TextUtils.isEmpty(info) && !info.equals("无数据")) {
                            // Views may only be touched on the main thread, hence the post;
                            // because orderRefundBean is assigned inside it, inputPsw sees the
                            // bean only after this runnable has run.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Any exception in this block is caught and ignored, so views
                                    // filled before the failing step keep their new text and the
                                    // rest stay unchanged.
                                    try {
                                        orderRefundBean = GsonUtils.getInstance().fromJson(info, OrderDetailsBean.class);
                                        // Only the first entry of data is displayed, and inputPsw
                                        // uses the same entry for the refund limit.
                                        tvTotalPrice.setText(orderRefundBean.data.get(0).orderMoney);
                                        tvGetPrice.setText(orderRefundBean.data.get(0).receivedMoney);
                                        tvYouhuiPrice.setText(orderRefundBean.data.get(0).discount);
                                        tvStoreName.setText(orderRefundBean.data.get(0).receivedStore);
                                        tvCashierName.setText(orderRefundBean.data.get(0).cashier);
                                        tvOrderId.setText(orderRefundBean.data.get(0).orderId);
                                        mPayTime = orderRefundBean.data.get(0).payTime;

                                        // payTime is a numeric string parsed with Long.parseLong
                                        // and formatted by DateUtils.changeTime; an empty value
                                        // blanks the field instead.
                                        if (!TextUtils.isEmpty(orderRefundBean.data.get(0).payTime)) {
                                            tvPayTime.setText(DateUtils.changeTime(Long.parseLong(orderRefundBean.data.get(0).payTime)));
                                        } else {
                                            tvPayTime.setText("");
                                        }

                                        // Maps the server's pay-type code to a display label; a
                                        // code with no matching case leaves tvPayType unchanged.
                                        switch (orderRefundBean.data.get(0).payType) {
                                            case "Cash":
                                                tvPayType.setText("现金收款");
                                                break;
                                            case "AliPay":
                                                tvPayType.setText("支付宝收款");
                                                break;
                                            case "WeChatPay":
                                                tvPayType.setText("微信收款");
                                                break;
                                            case "Unionpay":
                                                tvPayType.setText("银联收款");
                                                break;
                                            case "MemberCard":
                                                tvPayType.setText("会员卡收款");
                                                break;
                                            case "Unknown":
                                                tvPayType.setText("未知收款类型");
                                                break;
                                        }
                                    } catch (Exception e) {
                                    }


                                }
                            });
                        }
                        LogUtil.e("获取退款订单成功", result);

                    }
                });
    }


    /**
     * Validates the typed amount and opens the password popup. Unparseable text becomes 0, so both
     * "abc" and "0" hit the enter-amount toast. The upper bound is paidMoney minus refundMoney,
     * computed with BigDecimal on the trimmed strings: paid "100.00" and already refunded "30.00"
     * give 70.0, so 70 is accepted and 70.01 is rejected with a toast.
     */
    @OnClick(R.id.bt_input_psw)
    public void inputPsw() {
        double inputPrice;
        try {
            inputPrice = Double.parseDouble(editInputPrice.getText().toString());
        } catch (NumberFormatException e) {
            inputPrice = 0;
        }
        if (TextUtils.isEmpty(editInputPrice.getText().toString()) || !(inputPrice > 0)) {
            ToastUtils.showToast("请输入退款金额");
            return;
        }
        if (orderRefundBean != null && orderRefundBean.data != null && !orderRefundBean.data.isEmpty()) {
            Double refundable = new BigDecimal(orderRefundBean.data.get(0).paidMoney.trim()).subtract(new BigDecimal(orderRefundBean.data.get(0).refundMoney.trim())).doubleValue();
            // The popup opens only when the amount is no more than what is left to refund.
            if (inputPrice <= refundable) {
                // The raw field text, not the parsed double, becomes txnAmt, so "70.0" is sent
                // exactly as typed.
                refundPrice = editInputPrice.getText().toString();
                showDialog();
            } else {
                ToastUtils.showToast("退款金额不能大于实收金额");
            }
        }


    }


    /* 弹窗 */
    private void showDialog() {
        // Each call inflates a fresh layout and rebinds the six boxes and the input, so every new
        // popup starts empty and enabled.
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_input_member_psw, null);
        tvPsw1 = viewDialog.findViewById(R.id.tv_psw1);
        tvPsw2 = viewDialog.findViewById(R.id.tv_psw2);
        tvPsw3 = viewDialog.findViewById(R.id.tv_psw3);
        tvPsw4 = viewDialog.findViewById(R.id.tv_psw4);
        tvPsw5 = viewDialog.findViewById(R.id.tv_psw5);
        tvPsw6 = viewDialog.findViewById(R.id.tv_psw6);
        editPsw = viewDialog.findViewById(R.id.edit_psw);

        // The last argument makes the popup focusable so its EditText can take typed input; it
        // covers the whole screen, centred on the activity's root view.
        popupWindow = new PopupWindow(viewDialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        AppUtils.showKeyView(this);

        editPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change redraws the boxes for the new length. delete is false here;
                // clearing the first box on removal is left to the key listener.
                setText(editable.toString(), false);
            }
        });
        // Catches the delete key, which setText needs in order to blank the first box.
        editPsw.setOnKeyListener(onKeyListener);


    }

    /**
     * Writes the character at position length-1 into the matching box and blanks every box after
     * it, so the boxes follow the text length; only case 1 uses delete. The key listener runs
     * before the EditText handles the key, so it passes the text that still holds the character
     * being removed. For "123", that call rewrites box 3, then afterTextChanged with "12" blanks
     * boxes 3 to 6. With one character left, delete=true blanks box 1, because the empty text that
     * follows matches no case.
     */
    private void setText(String editable, boolean delete) {
        switch (editable.length()) {
            case 1:
                tvPsw1.setText(delete ? "" : editable.substring(0, 1));
                tvPsw2.setText("");
                tvPsw3.setText("");
                tvPsw4.setText("");
                tvPsw5.setText("");
                tvPsw6.setText("");
                break;
            case 2:
                tvPsw2.setText(editable.substring(1, 2));
                tvPsw3.setText("");
                tvPsw4.setText("");
                tvPsw5.setText("");
                tvPsw6.setText("");
                break;
            case 3:
                tvPsw3.setText(editable.substring(2, 3));
                tvPsw4.setText("");
                tvPsw5.setText("");
                tvPsw6.setText("");
                break;
            case 4:
                tvPsw4.setText(editable.substring(3, 4));
                tvPsw5.setText("");
                tvPsw6.setText("");
                break;
            case 5:
                tvPsw5.setText(editable.substring(4, 5));
                tvPsw6.setText("");
                break;
            case 6:
                tvPsw6.setText(editable.substring(5, 6));
                // Fires when the text reaches six characters; the field is then disabled so the
                // request is sent once per popup.
                editPsw.setEnabled(false);
                // Sends the amount captured when the popup opened, with the full six-character
                // text as the password.
                refund(refundPrice, editPsw.getText().toString());
                break;
        }
    }


    /**
     * Shows a loading popup, then sends the refund. The plain parameters are serialized to JSON
     * and encrypted with AESUtils into a single sign value, which is the only field posted. The
     * request is tagged ORDER_REFUND_REQUEST so onDestroy can cancel it.
     */
    private void refund(String refundPrice, String inputPsw) {
        PopuLoadingUtils.getInstance(context).showPopuLoading("退款中...", getView());
        Map<String, String> param = new HashMap<>();
        param.put("sellerId", loginInfo.data.sellerId);
        param.put("txnAmt", refundPrice);
        param.put("orderId", orderId);

        param.put("refundPassword", inputPsw);
        param.put("personInfoId", loginInfo.data.personInfoId);
        param.put("paymentType", "4");
        String sign = AESUtils.encrypt(GsonUtils.getInstance().toJson(param));
        Map<String, String> params = new HashMap<>();
        params.put("sign", sign);
        OkHttpUtils.getInstance().postAsynHttp(Constant.ORDER_REFUND_REQUEST, this, "https://refund-host.example/togetherRefund",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On the main thread, the failure path closes the loading indicator and
                        // the password popup and shows a toast; a retry needs a new tap, which
                        // builds a fresh popup.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PopuLoadingUtils.getInstance(context).dismissPopu();
                                    ToastUtils.showToast("退款失败，请稍候再试");
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                } catch (Exception e) {
                                }

                            }
                        });
                        Log.e("退款失败", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        // messageHandle's result only decides success; the bean below is parsed
                        // from the full raw body.
                        String info = OkHttpUtils.getInstance().messageHandle(context, result);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The popup and loading indicator close on every response,
                                    // including one where info is empty and nothing else happens.
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    PopuLoadingUtils.getInstance(context).dismissPopu();
                                    if (!TextUtils.isEmpty(info)) {
                                        OrderRefundBean bean = GsonUtils.getInstance().fromJson(result, OrderRefundBean.class);
                                        // Starts BluetoothConnectService with the parsed result as
                                        // the message extra, plus a marker extra whose key and
                                        // value are the same string.
                                        Intent intent = new Intent(context, BluetoothConnectService.class);
                                        intent.putExtra("退款打印", "退款打印");
                                        intent.putExtra("message", bean);
                                        startService(intent);
                                        ToastUtils.showToast("退款成功");
                                        //finish
                                        ActivityManager.getInstance().finshActivities(CaptureActivity.class);
                                        ActivityManager.getInstance().finshActivities(OrderDetailsActivity.class);
                                        ActivityManager.getInstance().finshActivities(MemberInputCodeActivity.class);
                                        onBackPressed();
                                    }
                                } catch (Exception e) {
                                }

                            }
                        });
                        Log.e("退款成功", result);
                    }
                });


    }

    /**
     * Returns false so the EditText still performs the deletion after setText has seen the text
     * from before it.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is handled, so one press of delete calls setText once and not again on
            // key-up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                setText(editPsw.getText().toString(), true);
            }
            return false;
        }
    };

    @Override
    protected void onStop() {
        // Dismisses the loading indicator and drops queued posts when the screen stops, so no
        // pending runnable touches the views; results that arrive after this are not shown.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests by the tags they were sent with.
        OkHttpUtils.getInstance().cancelRequest(Constant.ORDER_REFUND_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_ORDER_REFUND_REQUEST);
    }
}
