/*
 * Shows the details of one payment order. init reads the order id, sub-record id, title and print
 * flag from the launching Intent and loads the saved login info, and initViews sets the bottom
 * button and the top-right action from that flag. The first window-focus change after each start
 * posts the order query; its callback checks the body on the network thread, then hands it to the
 * main-thread handler, which parses it and fills the fields from the first record. onStop cancels
 * the query by its tag, drops queued posts and rearms the load, while the bottom button either
 * closes the scan and calculator screens or sends the loaded bean to the Bluetooth print service.
 */
package com.project.shuzihulian.lezhanggui.ui.home.order;

import android.content.Intent;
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

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.OrderDetailsBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.calculator.CalculatorActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 订单信息
 */
public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.img_pay_type)
    ImageView imgPayType;//类型ICON
    @BindView(R.id.tv_price)
    TextView tvPrice;//支付金额
    @BindView(R.id.tv_order_statu)
    TextView tvOrderStatu;//交易状态
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;//订单金额
    @BindView(R.id.tv_get_price)
    TextView tvGetPrice;//实收金额
    @BindView(R.id.tv_give_price)
    TextView tvGivePrice;//优惠金额
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;//商户名
    @BindView(R.id.tv_cashier_name)
    TextView tvCashierName;//收银人员
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;//订单备注
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_tuikuan_price)
    TextView tvTuikuanPrice;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;


    /**
     * Set only when a response carries data; onConfirm checks it for null and empty data before
     * printing, because the button can be tapped before any response arrives.
     */
    private OrderDetailsBean bean;
    /**
     * Used as the screen title when non-empty; otherwise the fixed default title is shown.
     */
    private String type;//类别名称
    /**
     * Comes from the Intent, not the response, but is shown only once a response with data
     * arrives.
     */
    private String orderNo;
    /**
     * False when the extra is missing. It picks the bottom button label, which onConfirm compares
     * to choose its action, and it decides whether the top-right action is shown and can become a
     * refund.
     */
    private boolean isCanPrint;
    /**
     * Sent as the query key and forwarded unchanged to OrderRefundActivity.
     */
    private String orderId;
    private LoginBean loginInfo;
    /**
     * Added to the request only when non-empty, so an order without a sub-record is queried by
     * orderId alone.
     */
    private String mOrderSubTableRecordId;

    @Override
    public void init() {
        isCanPrint = getIntent().getBooleanExtra("isCanPrint", false);
        type = getIntent().getStringExtra("type");
        orderNo = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
        mOrderSubTableRecordId = getIntent().getStringExtra("OrderSubTableRecordId");
        setStatusBarColor(R.color.transparent);
        if (TextUtils.isEmpty(type)) {
            setTitle("订单详情");
        } else {
            setTitle(type);
        }
        // Later code reads loginInfo.data.code directly, so this screen relies on login info
        // having been saved before it opens.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);

    }

    @Override
    public void initViews() {
        // These two label strings are exactly what onConfirm compares against, so changing one
        // here means changing it there too.
        btConfirm.setText(isCanPrint ? "打印" : "确定");
        btConfirm.setBackgroundResource(isCanPrint ? R.drawable.next_bt_shape2 : R.drawable.next_bt_shape);
        tvRight.setVisibility(isCanPrint ? View.VISIBLE : View.GONE);
        // The tap acts only when the text reads "退款", which the response handler sets for
        // refundable orders; any other text makes the tap do nothing.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvRight.getText().toString().equals("退款")) {
                    // Code 101 is refused here as well as when the label is set, so a refund
                    // screen is never opened for that code.
                    if (loginInfo.data.code == 101) {
                        ToastUtils.showToast("您没有退款权限！");
                    } else {
                        Intent intent = new Intent(OrderDetailsActivity.this, OrderRefundActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Guards the load. Window focus changes many times, such as after dialogs or when
     * returning from another screen, but the order is requested only on the first change after
     * each start. onStop resets this flag, so a request cancelled there is sent again when the
     * activity comes back.
     */
    private boolean isFirst=true;
    /**
     * Runs on both gaining and losing focus and ignores hasFocus, so whichever comes first after a
     * start triggers the load.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFirst) {
            isFirst=false;
            getOrderMessage();
        }
    }

    @Override
    public void initData() {
        ToastUtils.init(this);
    }

    /**
     * Shows the loading popup, posts orderId (plus the sub-record id when present) to the
     * orderDetail endpoint and renders the reply. Both OkHttp callbacks run off the main thread,
     * so every view change goes through handler.post. The popup is dismissed by whichever of
     * onFailure, onResponse or onStop runs first.
     */
    private void getOrderMessage() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("正在加载中", getView());
        //查询订单的信息
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (!TextUtils.isEmpty(mOrderSubTableRecordId)) {
            map.put("orderSubTableRecord.id", mOrderSubTableRecordId);
        }
        // Tag 12 must match the cancelRequest(Constant.GETORDERDETILS_REQUEST) call in onStop, or leaving the screen will not
        // cancel this call.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GETORDERDETILS_REQUEST, this, UrlUtils.PATH + "orderDetail", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into "null", because
                            // Log.e throws on a null message.
                            Log.e("订单详情失败", String.valueOf(e.getMessage()));
                            PopuLoadingUtils.getInstance(OrderDetailsActivity.this).dismissPopu();
                        }
                    });
                } catch (Exception exception) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 处理返回的数据
                String json = response.body().string();
                // The body is read once here on the network thread, since the response body can be
                // consumed only once. The result is tested below: an empty string or "无数据" leaves
                // the fields untouched and only dismisses the popup.
                final String info = OkHttpUtils.getInstance().messageHandle(OrderDetailsActivity.this, json);
                Log.e("订单详情", json);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            PopuLoadingUtils.getInstance(OrderDetailsActivity.this).dismissPopu();
                            if (!TextUtils.isEmpty(info) && !info.equals("无数据")) {
                                tvOrderNo.setText(orderNo);
                                //订单信息
                                bean = GsonUtils.getInstance().fromJson(info, OrderDetailsBean.class);
                                // The bean is kept before this check, so printing still has data
                                // even if the view update is skipped because the screen left the
                                // foreground.
                                if (!AppUtils.isForeground(OrderDetailsActivity.this)) {
                                    return;
                                }
                                // Only the first record is shown and any further records are
                                // ignored; tvPrice and tvOrderPrice both display orderMoney.
                                tvPrice.setText(bean.data.get(0).orderMoney);
                                tvOrderPrice.setText(bean.data.get(0).orderMoney);
                                tvGetPrice.setText(bean.data.get(0).receivedMoney);
                                tvGivePrice.setText(bean.data.get(0).discount);
                                tvStoreName.setText(bean.data.get(0).receivedStore);        //商家名称
                                tvCashierName.setText(bean.data.get(0).cashier);            //收银人员
                                tvRemarks.setText(bean.data.get(0).orderRemark);     //备注
                                tvRemarks.setSelected(true);

                                // An empty payTime clears the field instead of being parsed,
                                // because Long.parseLong throws on an empty string; createTime
                                // below is parsed without that guard.
                                if (!TextUtils.isEmpty(bean.data.get(0).payTime))
                                    tvPayTime.setText(DateUtils.changeTime(Long.parseLong(bean.data.get(0).payTime)));  //支付时间
                                else
                                    tvPayTime.setText("");
                                tvCreateTime.setText(DateUtils.changeTime(Long.parseLong(bean.data.get(0).createTime)));            //创建时间

                                // Cash hides both buttons and Unionpay hides the refund action,
                                // while the other known types show the confirm button. "Unknown"
                                // keeps the layout's icon and button state, and any unlisted value
                                // changes nothing.
                                switch (bean.data.get(0).payType) {
                                    case "Cash":
                                        tvPayType.setText("现金收款");          //收款类型
                                        imgPayType.setImageResource(R.mipmap.z_xianjin);
                                        btConfirm.setVisibility(View.GONE);
                                        tvRight.setVisibility(View.GONE);
                                        break;
                                    case "AliPay":
                                        imgPayType.setImageResource(R.mipmap.z_zfb);
                                        tvPayType.setText("支付宝收款");          //收款类型
                                        btConfirm.setVisibility(View.VISIBLE);
                                        break;
                                    case "Unionpay":
                                        imgPayType.setImageResource(R.mipmap.z_yinlian);
                                        tvPayType.setText("银联收款");          //收款类型
                                        btConfirm.setVisibility(View.VISIBLE);
                                        tvRight.setVisibility(View.GONE);
                                        break;
                                    case "WeChatPay":
                                        imgPayType.setImageResource(R.mipmap.z_wechant);
                                        tvPayType.setText("微信收款");          //收款类型
                                        btConfirm.setVisibility(View.VISIBLE);
                                        break;
                                    case "MemberCard":
                                        imgPayType.setImageResource(R.mipmap.hui_icon2);
                                        tvPayType.setText("会员卡收款");          //收款类型
                                        btConfirm.setVisibility(View.VISIBLE);
                                        break;
                                    case "UQRCODEPAY":
                                        imgPayType.setImageResource(R.mipmap.z_ysf);
                                        tvPayType.setText("云闪付");          //收款类型
                                        btConfirm.setVisibility(View.VISIBLE);
                                        break;
                                    case "Unknown":
                                        tvPayType.setText("未知收款类型");          //收款类型
                                        break;
                                }


                                tvOrderNumber.setText(bean.data.get(0).orderId);         //订单号
                                //订单备注
                                tvRemarks.setText(bean.data.get(0).orderRemark);
                                tvRemarks.setSelected(true);
                                //退款金额
                                tvTuikuanPrice.setText(bean.data.get(0).refundMoney);
                                // Runs after the pay-type switch, so its visibility changes win.
                                // For example, AliPay with Failure first shows the confirm button
                                // and then hides it. Cash with Success leaves it hidden, because
                                // Success never touches visibility.
                                switch (bean.data.get(0).status) {
                                    case "Success":     //交易成功
                                        tvOrderStatu.setText("交易成功");
                                        if (isCanPrint) {
                                            // The refund label appears only in print mode, for a
                                            // login code other than 101, and when the server marks
                                            // the order refundable.
                                            if (loginInfo.data.code != 101&&bean.data.get(0).canRefund) {
                                                tvRight.setText("退款");
                                            }
                                        }
                                        break;
                                    case "Failure":     //交易失败
                                        tvOrderStatu.setText("交易失败");
                                        imgPayType.setImageResource(R.mipmap.shibai);
                                        btConfirm.setVisibility(View.GONE);
                                        break;
                                    case "TradingClosed":     //交易关闭
                                        tvOrderStatu.setText("交易关闭");
                                        btConfirm.setVisibility(View.GONE);
                                        imgPayType.setImageResource(R.mipmap.shibai);
                                        break;
                                    case "RefundOrder":     //   退款订单
                                        // This tests for a partial refund. With refundMoney 3.00
                                        // and paidMoney 10.00, both tests pass, so the order still
                                        // reads as successful and can be refunded again. With
                                        // 10.00 and 10.00, or with refundMoney 0, it reads as
                                        // fully refunded and the button is hidden.
                                        if (Double.parseDouble(bean.data.get(0).refundMoney) > 0 && Double.parseDouble(bean.data.get(0).paidMoney)
                                                > Double.parseDouble(bean.data.get(0).refundMoney)) {
                                            tvOrderStatu.setText("交易成功");
                                            btConfirm.setVisibility(View.VISIBLE);
                                            if (isCanPrint) {
                                                if (loginInfo.data.code != 101&&bean.data.get(0).canRefund) {
                                                    tvRight.setText("退款");
                                                }
                                            }
                                        } else {
                                            tvOrderStatu.setText("退款成功");
                                            btConfirm.setVisibility(View.GONE);
                                        }
                                        break;
                                    case "DuringPayment":     //未支付
                                        tvOrderStatu.setText("未支付");
                                        imgPayType.setImageResource(R.mipmap.shibai);
                                        btConfirm.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Branches on the label set in initViews rather than on isCanPrint.
     */
    @OnClick(R.id.bt_confirm)
    public void onConfirm() {
        if (btConfirm.getText().toString().equals("确定")) {
            // Closes any open scan and calculator screens before backing out of this one.
            ActivityManager.getInstance().finshActivities(CaptureActivity.class);
            ActivityManager.getInstance().finshActivities(CalculatorActivity.class);
            onBackPressed();
        } else if (btConfirm.getText().toString().equals("打印")) {
            // The bean travels to the service as an Intent extra, so the print job works from this
            // snapshot of the loaded order.
            if(bean!=null&&bean.data!=null&&bean.data.size()>0){
                Intent intent = new Intent(this, BluetoothConnectService.class);
                intent.putExtra("订单打印", "订单打印");
                intent.putExtra("message", bean);
                startService(intent);
            }else{
                ToastUtils.showToast("暂无数据");
            }
        }
    }

    /**
     * Cancels with the same tag the request was posted with, and drops queued handler runnables so
     * none touches views after the stop. Resetting isFirst makes the next focus change reload the
     * order.
     */
    @Override
    protected void onStop() {
        OkHttpUtils.getInstance().cancelRequest(Constant.GETORDERDETILS_REQUEST);
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        isFirst = true;
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 replaces the remark with the "message" extra and switches its text colour.
        if (requestCode == 0) {
            if (requestCode == 0) {
                String message = data.getStringExtra("message");
                tvRemarks.setText(message);
                tvRemarks.setSelected(true);
                tvRemarks.setTextColor(getResources().getColor(R.color.c1A));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * Bound to the main looper so that runnables posted from OkHttp's threads run where views may
     * be touched. It is created at construction, before any request is sent.
     */
    Handler handler = new Handler(Looper.getMainLooper());
}
