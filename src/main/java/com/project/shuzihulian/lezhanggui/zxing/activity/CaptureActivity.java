/*
 * Turns a code into the action named by the intent's CODE_TYPE extra; the code is read from the
 * camera here or typed on MemberInputCodeActivity. onResume arms scanning and opens the camera,
 * and the preview starts once both the camera and the SurfaceView's surface exist. Each preview
 * frame goes through decode, which tries the frame as captured and then turned by 90 degrees. The
 * first decoded text clears scanning and goes to the static actOnCode, which opens the next screen
 * or, for payments and login codes, sends an OkHttp request whose callbacks return to the UI
 * thread. Failed or empty results call scanAgain to re-arm the scanner, and onPause releases the
 * camera.
 */
package com.project.shuzihulian.lezhanggui.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.AllowLoginBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.PayResultBean;
import com.project.shuzihulian.lezhanggui.event.BillTodayEvent;
import com.project.shuzihulian.lezhanggui.event.CaptureEvent;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.AllowScanningLoginActivity;
import com.project.shuzihulian.lezhanggui.ui.calculator.CalculatorActivity;
import com.project.shuzihulian.lezhanggui.ui.home.member_recharge.MemberInputCodeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderDetailsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderRefundActivity;
import com.project.shuzihulian.lezhanggui.ui.shop.ShopOrderDetailActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.MaterialDialogUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Scanner. Opens the back camera, decodes preview frames (QR and 1D codes) and acts on the first
 * code found according to the CODE_TYPE extra:
 * 扫码收款 / 会员收款 / FEN消费 post the customer's code with payPrice; 退款 opens the refund screen
 * for the scanned order id; 扫码登录 opens the login confirmation; 101 opens the shop order; 扫码充值
 * opens the keypad in recharge mode. MemberInputCodeActivity takes a typed code instead and hands it
 * to {@link #actOnCode}.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed. startPreview checks it because
     * setPreviewDisplay needs a live surface.
     */
    private boolean hasSurface;
    /**
     * Size of the camera's preview frames, read in openCamera. decode needs these because the
     * frame bytes carry no dimensions.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Frames are decoded only while true. It is cleared once a code is found and set again when
     * the screen resumes or the code's request failed.
     */
    boolean scanning;
    /**
     * One reader serves every frame. Its hints are set once here, and decodeLuminance resets it
     * after each attempt. Preview callbacks come on the thread that opened the camera, which is
     * the main thread here, so frames are decoded one after another.
     */
    private final MultiFormatReader reader = createReader();

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        setStatusBarColor(R.color.transparent);
        String codeType = getIntent().getStringExtra(Constant.CODE_TYPE);
        String payPrice = getIntent().getStringExtra(Constant.PAY_PRICE);
        // titleOf picks the title from the code type alone; the price line below depends only on
        // the amount extra.
        setTitle(titleOf(codeType));
        TextView tvPrice = (TextView) findViewById(R.id.tv_capture_price);
        // When no amount was passed, the price line is hidden instead of showing an empty amount.
        if (!TextUtils.isEmpty(payPrice)) {
            tvPrice.setText("收款金额：¥" + payPrice);
        } else {
            tvPrice.setVisibility(View.GONE);
        }
        TextView tvInput = (TextView) findViewById(R.id.tv_input_code);
        // A login code is a link, so it is never typed by hand.
        if (Constant.CODE_SCANNING_LOGIN.equals(codeType)) {
            tvInput.setVisibility(View.GONE);
        }
        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureActivity.this, MemberInputCodeActivity.class);
                // CODE_TYPE, payPrice, remark, ... travel on so the typed code is handled alike.
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });
        surfaceView = (SurfaceView) findViewById(R.id.surface_capture);
        // surfaceCreated and surfaceDestroyed report to this activity, which keeps hasSurface in
        // step with the surface.
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Maps the code type to the screen title. Any type not tested here, including null, plain
     * receivables and FEN, falls through to 扫码收款.
     */
    private static String titleOf(String codeType) {
        if (Constant.REFUND.equals(codeType)) {
            return "扫码退款";
        } else if (Constant.CODE_SCANNING_LOGIN.equals(codeType)) {
            return "扫码登录";
        } else if (Constant.CODE_RECHARGE.equals(codeType)) {
            return "会员充值";
        } else if (Constant.CODE_MEMBER_RECEIVABLES.equals(codeType)) {
            return "会员收款";
        } else if (Constant.CODE_SCANNING_ORDER.equals(codeType)) {
            return "扫码核销";
        }
        return "扫码收款";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms scanning each time the screen returns. A scan that opened another screen, such
        // as refund or login, can then be followed by a new scan after coming back.
        scanning = true;
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releases the camera before the activity pauses, so the device camera is free while this
        // screen is hidden; onResume opens it again.
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        // The camera is already held. A second Camera.open on a camera this process holds would
        // throw.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera. It returns null when the device
            // has none and throws RuntimeException when the camera is in use or access is denied;
            // both cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtils.showToast("无法打开相机，请检查相机权限");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where the device lists it, because setParameters throws on
        // an unsupported mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The parameters are read again so the size is the one the camera uses after
        // setParameters.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // The screen is portrait and the sensor landscape.
        camera.setDisplayOrientation(90);
        // Frames start reaching onPreviewFrame once startPreview runs.
        camera.setPreviewCallback(this);
        // If the surface is not ready yet, this returns and surfaceCreated starts the preview
        // instead. Whichever of the two happens last starts it.
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !hasSurface) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            // A failed preview is only logged. No frames arrive, and the screen stays open.
            Log.e("扫码", "预览失败", e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed first so no frame reaches onPreviewFrame while the camera is
            // stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that openCamera on the next resume opens the camera again instead of
            // returning early.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // Starts the preview if onResume has already opened the camera.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera is stopped and released in onPause.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving while a found code is being handled. They are dropped until
        // scanAgain or onResume sets scanning again.
        if (!scanning || data == null) {
            return;
        }
        String code = decode(data, previewWidth, previewHeight);
        if (code != null) {
            // Cleared before actOnCode so that the next frames showing the same code do not start
            // the same request again.
            scanning = false;
            actOnCode(this, code);
        }
    }

    private static MultiFormatReader createReader() {
        // Only the formats in this list are tried, so the readers for other formats are never run
        // on a frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_93);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.ITF);
        formats.add(BarcodeFormat.CODABAR);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // UTF-8 is used as the character set for code text that declares no character set of its
        // own.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return reader;
    }

    /**
     * Decodes one preview frame (NV21 or any format whose first width*height bytes are the
     * luminance plane). Returns the code's text, or null when the frame holds none. A second pass
     * on the frame turned by 90 degrees catches bar codes held upright in the portrait preview.
     */
    public String decode(byte[] data, int width, int height) {
        String text = decodeLuminance(data, width, height);
        if (text == null) {
            // Copies the luminance plane turned clockwise. The pixel at column x, row y goes to
            // row x, column height-1-y of a frame that is height wide and width tall. For a 4x2
            // frame, (0,0) lands at index 1 and (3,1) lands at index 6, the first cell of the last
            // row. data must hold at least width*height bytes.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            text = decodeLuminance(rotated, height, width);
        }
        return text;
    }

    private String decodeLuminance(byte[] data, int width, int height) {
        // The whole frame is used, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState uses the hints already given to setHints instead of taking new ones
            // on each call.
            return reader.decodeWithState(bitmap).getText();
        } catch (ReaderException e) {
            // ReaderException covers both cases: no code was found, or a code failed its checksum
            // or format checks. Either way the frame gives no result.
            return null;
        } finally {
            // reset runs after success and after failure, so no reader state from this frame
            // carries over to the next.
            reader.reset();
        }
    }

    /**
     * Called when the code's request failed or found nothing to do, so the next frame is read.
     */
    private static void scanAgain(BaseActivity screen) {
        // On MemberInputCodeActivity there is no camera to re-arm, so nothing happens there.
        if (screen instanceof CaptureActivity) {
            ((CaptureActivity) screen).scanning = true;
        }
    }

    /**
     * Acts on a scanned or typed code as the CODE_TYPE extra of screen's intent asks. screen is
     * this scanner or MemberInputCodeActivity, which gets the scanner's extras.
     */
    public static void actOnCode(final BaseActivity screen, String code) {
        // Trimmed so spaces around a typed code reach neither the requests nor the next screens. A
        // code made only of blanks becomes empty and is rejected below.
        code = code.trim();
        String codeType = screen.getIntent().getStringExtra(Constant.CODE_TYPE);
        // A blank code or an intent without CODE_TYPE does nothing beyond re-arming the scanner.
        if (TextUtils.isEmpty(code) || codeType == null) {
            scanAgain(screen);
            return;
        }
        // The cases are compile-time String constants from Constant. A type that matches none of
        // them only re-arms the scanner.
        switch (codeType) {
            case Constant.REFUND: {
                // OrderRefundActivity closes this scanner and the input screen once the refund
                // succeeds.
                Intent intent = new Intent(screen, OrderRefundActivity.class);
                // The scanned text is used as the order id without any check.
                intent.putExtra("orderId", code);
                screen.startActivity(intent);
                break;
            }
            case Constant.CODE_SCANNING_ORDER: {
                Intent intent = new Intent(screen, ShopOrderDetailActivity.class);
                intent.putExtra(Constant.SHOP_TRADEID, code);
                screen.startActivity(intent);
                // Both capture screens are closed after the next screen starts, so pressing back
                // from that screen skips them.
                ActivityManager.getInstance().finshActivities(MemberInputCodeActivity.class);
                ActivityManager.getInstance().finshActivities(CaptureActivity.class);
                break;
            }
            case Constant.CODE_SCANNING_LOGIN:
                findLoginPlatform(screen, code);
                break;
            case Constant.CODE_RECHARGE: {
                Intent intent = new Intent(screen, CalculatorActivity.class);
                intent.putExtra(Constant.CODE_TYPE, Constant.CODE_RECHARGE);
                // The code goes to the keypad as the member code, and the keypad opens in recharge
                // mode.
                intent.putExtra("memberCode", code);
                screen.startActivity(intent);
                ActivityManager.getInstance().finshActivities(MemberInputCodeActivity.class);
                ActivityManager.getInstance().finshActivities(CaptureActivity.class);
                break;
            }
            case Constant.CODE_RECEIVABLES:
            // The three pay types send the same request and differ only in the request tag chosen
            // in pay.
            case Constant.CODE_MEMBER_RECEIVABLES:
            case Constant.CODE_SCANNING_FEN:
                pay(screen, codeType, code);
                break;
            default:
                scanAgain(screen);
                break;
        }
    }

    /**
     * Posts the customer's pay code with the amount. A reply carrying an order id is a finished
     * payment: the receipt is printed, the keypad cleared (CaptureEvent), the bill refreshed and
     * the order shown; its "确定" closes this scanner and the keypad. Any other reply (for example
     * the customer still confirming on the phone) is shown, and the payment push then closes the
     * scanner (MyReceiver).
     */
    private static void pay(final BaseActivity screen, String codeType, String code) {
        // The saved sign-in JSON supplies the seller, store and cashier fields, and pay expects it
        // to be present.
        LoginBean loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        Map<String, String> map = new HashMap<>();
        // Empty values are left out by OkHttpUtils.
        map.put("sellerId", loginBean.data.sellerId);
        map.put("phoneNo", loginBean.data.phone);
        // amount is the PAY_PRICE extra exactly as passed to the scanner.
        map.put("amount", screen.getIntent().getStringExtra(Constant.PAY_PRICE));
        map.put("authCode", code);
        map.put("receivedStore", loginBean.data.fullName);
        map.put("cashier", loginBean.data.name);
        map.put("personInfoId", loginBean.data.personInfoId);
        map.put("group", loginBean.data.groupId);
        map.put("orderRemark", screen.getIntent().getStringExtra("remark"));
        map.put("paymentType", "4");
        // FEN payments use the POST_FEN_COLLECTION tag; the other two types use PAYCASH_REQUEST.
        int tag = Constant.CODE_SCANNING_FEN.equals(codeType) ? Constant.POST_FEN_COLLECTION : Constant.PAYCASH_REQUEST;
        // Both callbacks dismiss this popup before their isFinishing check, so the popup does not
        // outlive the request.
        PopuLoadingUtils.getInstance(screen).showPopuLoading("正在收款中...", screen.getView());
        // The pay client is not cancelled when a screen closes, so a payment in flight still
        // reports back.
        OkHttpUtils.getInstance().postAsynHttpPay(tag, screen, "https://pay.example/togetherPay", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("扫码收款失败", "" + e.getMessage());
                // OkHttp calls back on a worker thread, so views and dialogs are touched only
                // inside runOnUiThread.
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(screen).dismissPopu();
                        // A screen that is already closing gets no dialog and no re-armed scanner.
                        if (screen.isFinishing()) {
                            return;
                        }
                        MaterialDialogUtils.showHint(screen);
                        // After a failed payment the same customer's code can be scanned again.
                        scanAgain(screen);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, because reading it is blocking I/O
                // and works only once; the UI code uses this copy.
                final String body = response.body().string();
                Log.e("扫码收款", body);
                final String info = OkHttpUtils.getInstance().messageHandle(screen, body);
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(screen).dismissPopu();
                        if (screen.isFinishing()) {
                            return;
                        }
                        // messageHandle has already shown the server's message for an empty info.
                        if (TextUtils.isEmpty(info)) {
                            MaterialDialogUtils.showHint(screen);
                            scanAgain(screen);
                            return;
                        }
                        // A body that fails to parse leaves bean null and is handled like a reply
                        // without an order id.
                        PayResultBean bean = null;
                        try {
                            bean = GsonUtils.getInstance().fromJson(body, PayResultBean.class);
                        } catch (Exception e) {
                            Log.e("扫码收款", "无法解析", e);
                        }
                        // This path does not call scanAgain. scanning stays false, so the same pay
                        // code cannot start a second payment from this screen while the first is
                        // pending.
                        if (bean == null || bean.data == null || TextUtils.isEmpty(bean.data.orderId)) {
                            if (bean != null && !TextUtils.isEmpty(bean.message)) {
                                ToastUtils.showToast(bean.message);
                            }
                            return;
                        }
                        Intent print = new Intent(screen, BluetoothConnectService.class);
                        print.putExtra(Constant.RECEIVABLES_SUCCESS, Constant.RECEIVABLES_SUCCESS);
                        // PayResultBean travels as an intent extra to the print service.
                        print.putExtra("message", bean);
                        screen.startService(print);
                        EventBus.getDefault().post(new CaptureEvent());
                        EventBus.getDefault().post(new BillTodayEvent());
                        ToastUtils.showToast("收款成功");
                        Intent intent = new Intent(screen, OrderDetailsActivity.class);
                        intent.putExtra("orderId", bean.data.orderId);
                        intent.putExtra("isCanPrint", false);
                        screen.startActivity(intent);
                        ActivityManager.getInstance().finshActivities(MemberInputCodeActivity.class);
                    }
                });
            }
        });
    }

    /**
     * A login code must point at one of the platforms the server lists; AllowScanningLoginActivity
     * then takes the code ("扫码登录") and the list ("data").
     */
    private static void findLoginPlatform(final BaseActivity screen, final String code) {
        Map<String, String> map = new HashMap<>();
        // The server lists the login platforms allowed for the signed-in phone.
        map.put("phone", SPUtils.getString(SPUtils.phone));
        PopuLoadingUtils.getInstance(screen).showPopuLoading("正在识别...", screen.getView());
        // Tagged ALLOW_SCANNING so that onDestroy can cancel it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.ALLOW_SCANNING, screen, UrlUtils.PATH + "allowScanning", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(screen).dismissPopu();
                        if (screen.isFinishing()) {
                            return;
                        }
                        ToastUtils.showToast("网络不稳定，请稍候再试");
                        scanAgain(screen);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                // An empty message or 无数据 means there is no platform list, and the code is then
                // rejected below.
                final String info = OkHttpUtils.getInstance().messageHandle(screen, body);
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(screen).dismissPopu();
                        if (screen.isFinishing()) {
                            return;
                        }
                        AllowLoginBean bean = null;
                        if (!TextUtils.isEmpty(info) && !info.equals("无数据")) {
                            try {
                                bean = GsonUtils.getInstance().fromJson(body, AllowLoginBean.class);
                            } catch (Exception e) {
                                Log.e("扫码登录", "无法解析", e);
                            }
                        }
                        boolean known = false;
                        // A code is accepted only if it contains '=' and begins with the url of a
                        // listed platform. For a platform url P, the code P?k=v passes, P alone
                        // fails for lack of '=', and Q?k=v fails on its prefix.
                        if (bean != null && bean.data != null && code.contains("=")) {
                            for (AllowLoginBean.DataBean platform : bean.data) {
                                if (platform.url != null && code.startsWith(platform.url)) {
                                    known = true;
                                }
                            }
                        }
                        if (!known) {
                            ToastUtils.showToast("无法识别的登录二维码");
                            scanAgain(screen);
                            return;
                        }
                        Intent intent = new Intent(screen, AllowScanningLoginActivity.class);
                        intent.putExtra(Constant.CODE_SCANNING_LOGIN, code);
                        // The whole platform list goes along as an extra, not only the platform
                        // that matched.
                        intent.putExtra("data", bean);
                        screen.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending login lookup. Each callback also checks isFinishing before doing any
        // UI work.
        OkHttpUtils.getInstance().cancelRequest(Constant.ALLOW_SCANNING);
    }
}
