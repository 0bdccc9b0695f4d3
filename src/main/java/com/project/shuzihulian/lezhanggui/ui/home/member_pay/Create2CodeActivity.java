/*
 * Shows a QR code that a customer scans to pay or to top up. init reads the logged-in cashier from
 * saved preferences and the amount, mode and remark from the launching intent, and initViews fills
 * the labels for that mode. The first window focus sends one POST, and the reply carries the URL
 * that create2Image draws as a QR bitmap. Network callbacks reach the main thread through a shared
 * Handler whose queue onStop clears. Payment result events arrive over EventBus between the
 * register in initViews and the unregister in onDestroy.
 */
package com.project.shuzihulian.lezhanggui.ui.home.member_pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.FailShouKuan;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.SuccessShouKuan;
import com.project.shuzihulian.lezhanggui.event.BillTodayEvent;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.MaterialDialogUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 创建二维码支付
 * </pre>
 */
public class Create2CodeActivity extends BaseActivity {
    @BindView(R.id.tv_xiaofei_price)
    TextView tvXiaofeiPrice;
    @BindView(R.id.tv_total_peice)
    TextView tvTotalPeice;
    @BindView(R.id.tv_give_price)
    TextView tvGivePrice;
    @BindView(R.id.img_2code)
    ImageView img2code;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.bt_back)
    Button btBack;


    private String payPrice;  //消费金额
    /**
     * Mode string from the CODE_TYPE extra. Only initViews branches on it, matching 扫码收款 and 扫码充值.
     */
    private String codePayType;
    private String remark; //订单备注
    private LoginBean loginBean;
    /**
     * Main-looper handler that moves OkHttp callback work onto the UI thread; onStop removes
     * everything queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One-shot guard so only the first focus gain sends a request; later focus changes are
     * ignored.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        // Deserialises the login JSON stored under SPUtils.LOGIN_INFO. loginBean.data is read
        // later without a null check, so a saved login is a precondition.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        payPrice = getIntent().getStringExtra("payPrice");
        codePayType = getIntent().getStringExtra("CODE_TYPE");
        remark = getIntent().getStringExtra("remark");

    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        setStatusBarColor(R.color.transparent);
        // codePayType must be non-null here. For 扫码收款 the total shows payPrice and the gift amount
        // is fixed at 0. For 扫码充值 the consumption label is made INVISIBLE, so it keeps its space.
        // Any other value leaves the title and texts at their defaults.
        if (codePayType.equals("扫码收款")) {
            tvXiaofeiPrice.setVisibility(View.VISIBLE);
            tvTotalPeice.setText(payPrice);
            tvGivePrice.setText("赠送金额   0");
            setTitle("扫码收款");
        } else if (codePayType.equals("扫码充值")) {
            tvXiaofeiPrice.setVisibility(View.INVISIBLE);
            setTitle("会员充值");

        }
        tvPeople.setText("收营员：" + loginBean.data.name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_2code;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The request waits for the first focus gain instead of running in init, and the flag
        // keeps it from repeating.
        if (isFirst) {
            isFirst = false;
            createPayCode();
        }
    }

    private void createPayCode() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("收款码生成中...", getView());
        // Seller, phone, amount and paymentType are always sent. The optional fields are added
        // only when non-empty, so the server sees them missing rather than empty.
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId);
        map.put("phoneNo", loginBean.data.phone);
        map.put("amount", payPrice);
        if (!TextUtils.isEmpty(loginBean.data.fullName)) {
            map.put("receivedStore", loginBean.data.fullName);
        }
        if (!TextUtils.isEmpty(loginBean.data.name)) {
            map.put("cashier", loginBean.data.name);
        }
        if (!TextUtils.isEmpty(loginBean.data.personInfoId)) {
            map.put("personInfoId", loginBean.data.personInfoId);
        }
        if (!TextUtils.isEmpty(loginBean.data.groupId)) {
            map.put("group", loginBean.data.groupId);
        }
        if (!TextUtils.isEmpty(remark)) {
            map.put("orderRemark", remark);
        }
        map.put("paymentType", "4");
        // The request is tagged with CREATE_PAY_CODE_REQUEST so onDestroy can cancel it by that
        // tag.
        OkHttpUtils.getInstance().postAsynHttp(Constant.CREATE_PAY_CODE_REQUEST, this, "https://pay.example/togetherPayChange", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On failure only the loading popup is dismissed. Nothing retries or tells the
                // user, so the image stays blank.
                LogUtil.e("创建收款码失败", String.valueOf(e.getMessage()));
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PopuLoadingUtils.getInstance(Create2CodeActivity.this).dismissPopu();
                        }
                    });
                } catch (Exception e1) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread. messageHandle turns it into info, and an
                // empty result or 无数据 stops before any JSON parsing.
                final String body = response.body().string();
                final String info = OkHttpUtils.getInstance().messageHandle(Create2CodeActivity.this, body);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PopuLoadingUtils.getInstance(Create2CodeActivity.this).dismissPopu();
                            if (TextUtils.isEmpty(info) || info.equals("无数据")) {
                                return;
                            }

                            try {
                                // Expects the reply to hold data.towCodeURL. A missing key lands
                                // in the JSONException branch and no image is drawn.
                                JSONObject jsonObject = new JSONObject(info).getJSONObject("data");
                                String towCodeURL = jsonObject.getString("towCodeURL");
                                create2Image(towCodeURL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {

                }
                // Runs on the callback thread right after posting, so it may log before the UI
                // work has run.
                Log.e("创建收款码成功", body);
            }
        });
    }

    private void create2Image(String url) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // Level H error correction lets the code survive the most damage, at the cost of
            // denser modules. The utf-8 hint lets non-ASCII text encode.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = null;
            QRCodeWriter writer = new QRCodeWriter();
            // getDimension converts the dp resource to pixels and the cast truncates it; the code
            // is square at that size.
            int codeSize = (int) getResources().getDimension(R.dimen.dp_180);
            bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, codeSize, codeSize, hints);
            // A WriterException below only prints a trace and leaves the image view unchanged.
            Bitmap bitmap = AppUtils.bitMatrixToBitmap(bitMatrix);
            img2code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_back)
    public void back() {
        // Always opens the scanner in 扫码收款 mode with the same amount and any remark, whatever
        // codePayType was. onBackPressed then removes this screen so it does not stay under the
        // scanner.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("payPrice", payPrice);
        intent.putExtra("CODE_TYPE", "扫码收款");
        if (!TextUtils.isEmpty(remark)) {
            intent.putExtra("remark", remark);
        }
        startActivity(intent);
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPopu(SuccessShouKuan successShouKuan) {
        // Acts only on events tagged with this marker string. It first posts BillTodayEvent to its
        // subscribers, then shows the hint with the event's message and order id.
        if (successShouKuan.tyep.equals("显示收款成功提示")) {
            EventBus.getDefault().post(new BillTodayEvent());
            MaterialDialogUtils.showHint(this, successShouKuan.message, successShouKuan.orderId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFailPopu(FailShouKuan failShouKuan) {
        // A failure event must carry the same marker string as success events before the
        // argument-less hint is shown.
        if (failShouKuan.tyep.equals("显示收款成功提示")) {
            MaterialDialogUtils.showHint(this);
        }
    }

    @Override
    protected void onStop() {
        // Dismisses the popup and drops queued Runnables, so a late reply cannot touch the UI
        // while the screen is stopped. The request itself keeps going until onDestroy cancels it.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending QR request by its tag and unregisters, matching the register in
        // initViews. Without the unregister, EventBus would keep holding this activity.
        OkHttpUtils.getInstance().cancelRequest(Constant.CREATE_PAY_CODE_REQUEST);
        EventBus.getDefault().unregister(this);
    }
}
