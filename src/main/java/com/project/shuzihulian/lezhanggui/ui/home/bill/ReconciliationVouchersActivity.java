/*
 * Shows one reconciliation record and lets the user send it to a printer service. initViews reads
 * the stored login info and wires the print button. initData posts the record id from the
 * launching Intent and, on the main thread, parses the reply into mBean and fills the header views
 * and a RecyclerView of amount rows. mBean is the state the two share: the print handler copies
 * its fields into a ReconciliationPrinterBean, so printing has effect only after a successful
 * load. onDestroy cancels the request by the same tag that started it.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.BillReconciliationsAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.MessageBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationPrinterBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationsBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReconciliationVouchersActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Parsed response. It stays null until onResponse posts a non-empty reply that is not "无数据",
     * and the print button checks it before reading data.
     */
    private ReconciliationsBean mBean;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cashier)
    TextView tvCashier;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Bound to the main looper so the network callbacks can hand view and popup work to the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parsed from the saved login JSON in initViews. Only its storeName is used, as an extra for
     * the print service.
     */
    private LoginBean loginBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_reconciliation_vouchers;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        setStatusBarColor(R.color.white);
        setTitle("对账凭证");
        tvRight.setText("打印");
        // Printing copies the totals already loaded instead of querying again, so it reflects what
        // the screen last received.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the load finishes, or after a failed or empty load, does nothing.
                if(mBean!=null){
                    ReconciliationPrinterBean reconciliationPrinterBean=new ReconciliationPrinterBean();
                    reconciliationPrinterBean.setOrderCount(mBean.data.orderCount);
                    reconciliationPrinterBean.setOrderMoney(mBean.data.orderMoney);
                    reconciliationPrinterBean.setReceivedMoney(mBean.data.receivedMoney);

                    reconciliationPrinterBean.setDiscountCount(mBean.data.discountCount);
                    reconciliationPrinterBean.setDiscountMoney(mBean.data.discountMoney);

                    reconciliationPrinterBean.setAlipayCount(mBean.data.alipayCount);
                    reconciliationPrinterBean.setAlipayMoney(mBean.data.alipayMoney);
                    reconciliationPrinterBean.setWxpayCount(mBean.data.wxpayCount);
                    reconciliationPrinterBean.setWxpayMoney(mBean.data.wxpayMoney);
                    reconciliationPrinterBean.setUqrcodepayCount(mBean.data.uqrcodepayCount);
                    reconciliationPrinterBean.setUqrcodepayMoney(mBean.data.uqrcodepayMoney);
                    reconciliationPrinterBean.setCashCount(mBean.data.cashCount);
                    reconciliationPrinterBean.setCashMoney(mBean.data.cashMoney);
                    reconciliationPrinterBean.setRefundCount(mBean.data.refundCount);
                    reconciliationPrinterBean.setRefundMoney(mBean.data.refundMoney);
                    // Missing union-pay figures fall back to "0" and "0.00", the same defaults the
                    // "其它" row shows on screen, so the printout and the list agree.
                    reconciliationPrinterBean.setUnionpayCount(mBean.data.unionpayCount!=null?mBean.data.unionpayCount:"0");
                    reconciliationPrinterBean.setUnionpayMoney(mBean.data.unionpayMoney!=null?mBean.data.unionpayMoney:"0.00");

                    reconciliationPrinterBean.setType("2");
                    reconciliationPrinterBean.setReceivedMoneyNoRefund(mBean.data.receivedMoneyNoRefund);
                    reconciliationPrinterBean.setAllRefundMoney(mBean.data.allRefundMoney);
                    reconciliationPrinterBean.setAllRefundCount(mBean.data.allRefundCount);

                    // The service gets everything as Intent extras: the marker key, the bean under
                    // "message", the names, and the two times passed through DateUtils.changeTime
                    // as the header views are. putExtra accepting the bean means
                    // ReconciliationPrinterBean is Serializable or Parcelable.
                    Intent it = new Intent(ReconciliationVouchersActivity.this, BluetoothConnectService.class);
                    it.putExtra("打印对账", "打印对账");
                    it.putExtra("message", reconciliationPrinterBean);
                    it.putExtra("cashierName", mBean.data.personName);
                    it.putExtra("storeName", loginBean.data.storeName);
                    it.putExtra("startTime", DateUtils.changeTime(mBean.data.checkAccountStartTime));
                    it.putExtra("endTime", DateUtils.changeTime(mBean.data.checkAccountEndTime));
                    startService(it);

                }

            }
        });
    }

    @Override
    public void initData() {
        // The record id comes from the launching Intent under "id" and is sent as
        // checkAccountRecordId.
        String id = getIntent().getStringExtra("id");
        // The loading popup is shown before the request and dismissed in both callbacks.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());

        Map<String, String> map = new HashMap<>();
        map.put("checkAccountRecordId", id);
        // Constant.GET_CHECK_ACCOUNT tags the request; onDestroy passes the same value to
        // cancelRequest.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_CHECK_ACCOUNT,this, UrlUtils.PATH + "getCheckAccountDetail", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Dismissal is posted to the main thread and skipped if the screen is no longer in
                // front; any exception it throws is ignored.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(ReconciliationVouchersActivity.this).dismissPopu();
                        } catch (Exception e) {
                        }
                    }
                });
                // String.valueOf keeps the log call from receiving null when the exception has no
                // message.
                LogUtil.e("对账失败", String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before posting, because string() consumes the stream;
                // only the resulting text is handed to the main thread.
                String json = response.body().string();
                Log.i("test", json);

                // messageHandle turns the raw JSON into the string parsed below. The checks that
                // follow treat an empty result or "无数据" as nothing to show.
                final String message = OkHttpUtils.getInstance().messageHandle(ReconciliationVouchersActivity.this, json);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Returning here leaves mBean null and skips the dismissal below, so
                            // the popup stays if the screen went to the background before the
                            // reply.
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(ReconciliationVouchersActivity.this).dismissPopu();
                            if (!TextUtils.isEmpty(message) && !message.equals("无数据")) {
                                if (AppUtils.isForeground(activity)) {
                                    // mBean is assigned on the main thread, so the print click
                                    // handler, which also runs there, sees either null or a fully
                                    // parsed bean.
                                    mBean = GsonUtils.getInstance().fromJson(message, ReconciliationsBean.class);
                                    tvMoney.setText("¥ " + mBean.data.receivedMoney);

                                    List<MessageBean> list = new ArrayList<>();

                                    // The two current-total rows are added only when their money
                                    // text is non-null and non-empty, and they go first; the eight
                                    // rows after them are always added. For example, with
                                    // receivedMoneyNoRefund "" and allRefundMoney "5.00", the list
                                    // holds nine rows with the refund total first.
                                    if(mBean.data.receivedMoneyNoRefund!=null&&!mBean.data.receivedMoneyNoRefund.isEmpty()){
                                        MessageBean bean=new MessageBean();
                                        bean.type="实收金额(减当前总退款)";
                                        // size normally carries a count; this row puts the literal
                                        // "NO" there instead.
                                        bean.size="NO";
                                        bean.price=mBean.data.receivedMoneyNoRefund;
                                        list.add(bean);
                                    }
                                    if(mBean.data.allRefundMoney!=null&&!mBean.data.allRefundMoney.isEmpty()){
                                        MessageBean bean=new MessageBean();
                                        bean.type="退款(当前总退款)";
                                        bean.size=mBean.data.allRefundCount;
                                        bean.price=mBean.data.allRefundMoney;
                                        list.add(bean);
                                    }

                                    MessageBean b1=new MessageBean();
                                    b1.type="订单金额";
                                    b1.size=mBean.data.orderCount;
                                    b1.price=mBean.data.orderMoney;
                                    list.add(b1);

                                    MessageBean b2=new MessageBean();
                                    b2.type="商家优惠";
                                    b2.size=mBean.data.discountCount;
                                    b2.price=mBean.data.discountMoney;
                                    list.add(b2);

                                    MessageBean b3=new MessageBean();
                                    b3.type="支付宝";
                                    b3.size=mBean.data.alipayCount;
                                    b3.price=mBean.data.alipayMoney;
                                    list.add(b3);

                                    MessageBean b4=new MessageBean();
                                    b4.type="微信";
                                    b4.size=mBean.data.wxpayCount;
                                    b4.price=mBean.data.wxpayMoney;
                                    list.add(b4);

                                    MessageBean b5=new MessageBean();
                                    b5.type="云闪付";
                                    b5.size=mBean.data.uqrcodepayCount;
                                    b5.price=mBean.data.uqrcodepayMoney;
                                    list.add(b5);

                                    MessageBean b6=new MessageBean();
                                    b6.type="现金收款";
                                    b6.size=mBean.data.cashCount;
                                    b6.price=mBean.data.cashMoney;
                                    list.add(b6);

                                    MessageBean b7=new MessageBean();
                                    b7.type="退款金额";
                                    b7.size=mBean.data.refundCount;
                                    b7.price=mBean.data.refundMoney;
                                    list.add(b7);

                                    MessageBean b8=new MessageBean();
                                    b8.type="其它";
                                    b8.size=mBean.data.unionpayCount!=null?mBean.data.unionpayCount:"0";
                                    b8.price=mBean.data.unionpayMoney!=null?mBean.data.unionpayMoney:"0.00";
                                    list.add(b8);

                                    // A new adapter and layout manager are built on each
                                    // successful reply, replacing any set before.
                                    BillReconciliationsAdapter adapter = new BillReconciliationsAdapter(ReconciliationVouchersActivity.this, list);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(ReconciliationVouchersActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    rv.setLayoutManager(layoutManager);
                                    rv.setAdapter(adapter);

                                    // Header texts come from the response, whereas the print
                                    // extras take the store name from loginBean.
                                    tvName.setText(mBean.data.storeName);
                                    tvCashier.setText(mBean.data.personName);
                                    tvStartTime.setText(DateUtils.changeTime(mBean.data.checkAccountStartTime));
                                    tvEndTime.setText(DateUtils.changeTime(mBean.data.checkAccountEndTime));

                                }
                            }
                        }
                    });
                } catch (Exception e) {

                }
                LogUtil.e("对账成功", json);
            }
        });
    }

    @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The @BindView fields stay null until this bind call, which runs after super.onCreate.
    ButterKnife.bind(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag passed to postAsynHttp in initData.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_CHECK_ACCOUNT);
    }
            }
