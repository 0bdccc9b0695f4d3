/*
 * Shows a merchant's cashier red-packet balance and a paged, two-tab history of red packets
 * received and withdrawals, and lets the user bind a payout account through the Alipay
 * OpenAuthTask SDK before withdrawing. Its three server calls follow one pattern: OkHttpUtils runs
 * each call asynchronously under a tag constant. Each callback posts to the main-thread handler,
 * checks that the activity is still in the foreground, passes the raw body through messageHandle,
 * then posts again to parse it with Gson and update views. getRedPacketDetail fills the balance
 * labels and caches the activity list and bound account, while getRedPacketDetailList fills the
 * RecyclerView from the shared page, type and isRefresh fields. Binding runs openAuthScheme, then
 * openAuthCallback, then bindAccount, which may go on to the withdraw screen, and onStop cancels
 * all three tagged requests and drops queued runnables.
 */
package com.project.shuzihulian.lezhanggui.ui.redpacket;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.OpenAuthTask;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.CashierRedPacketAdapter;
import com.project.shuzihulian.lezhanggui.adapter.CashierRedPacketDialogAdapter;
import com.project.shuzihulian.lezhanggui.bean.CashierRedPacketBean;
import com.project.shuzihulian.lezhanggui.bean.CashierRedPacketListBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.event.RedChangeEvent;
import com.project.shuzihulian.lezhanggui.event.RedPacketEvent;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.NumberUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashierRedPacketActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_withdraw_money)
    TextView tvWithdrawMoney;
    @BindView(R.id.tv_add_money)
    TextView tvAddMoney;
    @BindView(R.id.tv_add_withdraw)
    TextView tvAddWithdraw;
    /**
     * The iv_red view is bound as a TextView; it shows the current activity name, and clicking it
     * leads to the activity rules.
     */
    @BindView(R.id.iv_red)
    TextView tvHdTitle;
    @BindView(R.id.btn_withdraw)
    Button btnWithDraw;
    @BindView(R.id.tv_red_list)
    TextView tvRedList;
    @BindView(R.id.tv_withdraw_list)
    TextView tvWithdrawList;
    @BindView(R.id.iv_red_line)
    ImageView ivRedLine;
    @BindView(R.id.iv_withdraw_line)
    ImageView ivWithdrawLine;
    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.tv_tip_des)
    TextView tvTipDes;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout mLinearLayout;
    /**
     * Parsed from the saved login JSON in initData; every request reads
     * loginInfo.data.personInfoId, so each request method needs initData to have run first.
     */
    private LoginBean loginInfo;
    /**
     * Backing list for mAdapter; the same instance goes to the adapter constructor and to setData,
     * so clearing or appending here is what the list shows after setData.
     */
    private ArrayList<CashierRedPacketListBean.DataBean.ActivitiesBean> mDataList = new ArrayList<>();
    private CashierRedPacketAdapter mAdapter;
    /**
     * Total row count from the last list response; it is null until a response arrives, and while
     * it is null onLoadMore always requests another page.
     */
    private Double mCount;
    /**
     * Activities from the detail response; their count decides whether the title click opens one
     * rule page directly, opens a chooser dialog, or only shows a toast.
     */
    private ArrayList<CashierRedPacketBean.DataBean.ActivitiesBean> mActivities;
    /**
     * Bound payout account details from the detail or bind responses; an empty mAccount means no
     * account is bound, so the withdraw button starts the bind prompt instead.
     */
    private String mAccount, mAccountName, mAccountImage;

    /**
     * isBind is true when authorization was started from the withdraw prompt, so a successful bind
     * goes straight on to the withdraw screen; the more-settings entry sets it false, so a bind
     * from there only updates the cached account.
     */
    private boolean isBind, isCancle;

    private AppBarLayout.OnOffsetChangedListener changeListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        }
    };
    /**
     * List type sent as the type query parameter: "1" for the red-packet tab, "0" for the withdraw
     * tab.
     */
    private String type = "1";
    /**
     * True when the next list response should replace mDataList (first load, pull-to-refresh, tab
     * switch) and false when it should append (load more); it also picks which spinner to finish.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent as pageNum with a fixed page size of 15; load more increments it
     * and a failed load more rolls it back.
     */
    private int page = 1;

    /**
     * Bound to the main looper so that OkHttp callbacks, which arrive on a background thread, can
     * touch views; onStop clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void init() {

    }

    @Override
    public void initViews() {

        EventBus.getDefault().register(this);
        tv_title.setText("收银红包");
        setStatusBarColor(R.color.white);

        tvRight.setTextColor(getResources().getColor(R.color.c766));
        tvRight.setText("· · ·");
        TextPaint tp = tvRight.getPaint();
        tp.setFakeBoldText(true);
        // The adapter starts in mode 1 to match the red-packet tab selected just below; chooseType
        // later switches it between 1 and 2.
        mAdapter = new CashierRedPacketAdapter(this, mDataList, 1);

        // Must run after mAdapter is created, because chooseType calls mAdapter.setType.
        chooseType(true);
        mAppBarLayout.addOnOffsetChangedListener(changeListener);
        mRefreshLayout.setEnableFooterTranslationContent(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mCount is unboxed and the int size is widened. For example, a count of 30.0 with
                // 30 rows loaded compares equal and no request is sent, while 2 pages of 15
                // against a count of 40 go on to page 3.
                if (mCount != null && mDataList.size() == mCount) {
                    ToastUtils.showToast("暂无更多数据了");
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                isRefresh = false;
                page++;
                getRedPacketDetailList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads both the balance header and page 1 of the current tab,
                // replacing the list.
                page = 1;
                isRefresh = true;
                getRedPacketDetail();
                getRedPacketDetailList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the detail request each time the screen returns to the front, so the balance
        // reflects a withdrawal or bind done elsewhere.
        getRedPacketDetail();
    }

    @Override
    public void initData() {
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        // Only the list is fetched here; the header is loaded from onResume.
        getRedPacketDetailList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier_red_packet;
    }

    /**
     * Fetches the balance header: remaining amount, total received, total withdrawn, activity
     * name, activity list and bound account. It shows the shared loading popup, and both callbacks
     * dismiss it.
     */
    private void getRedPacketDetail() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());
        Map<String, String> map = new HashMap<String, String>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        OkHttpUtils.getInstance().getAsynHttp(Constant.GET_RED_PACKET_DETAIL, CashierRedPacketActivity.this, UrlUtils.PATH + "redPacket/detail", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A response arriving after the screen has left the foreground is dropped
                        // without touching views or the popup.
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }

                        ToastUtils.showToast("操作失败，请稍后重试");

                        PopuLoadingUtils.getInstance(CashierRedPacketActivity.this).dismissPopu();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread, because string() consumes the
                // body and can block; only the resulting String is passed to the main thread.
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }

                        try {

                            // messageHandle turns the raw body into the payload string; an empty
                            // result or the "无数据" marker is treated as nothing to show.
                            final String message = OkHttpUtils.getInstance().messageHandle(CashierRedPacketActivity.this, info);
                            // Parsing and view updates are posted as a second runnable, so the
                            // loading popup below is dismissed before the labels change.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        if (!AppUtils.isForeground(activity)) {
                                            return;
                                        }

                                        if (TextUtils.isEmpty(message) || message.equals("无数据") || !AppUtils.isForeground(activity)) {
                                            return;
                                        }

                                        CashierRedPacketBean bean = GsonUtils.getInstance().fromJson(message, CashierRedPacketBean.class);

                                        // The remaining balance is written without a unit suffix,
                                        // unlike the two totals below. The withdraw click parses
                                        // this label's text back into a double and passes it on as
                                        // the amount.
                                        tvWithdrawMoney.setText(NumberUtils.changeDoubleNumber(bean.data.restAmount));
                                        tvAddMoney.setText(NumberUtils.changeDoubleNumber(bean.data.totalAmount) + "元");
                                        tvAddWithdraw.setText(NumberUtils.changeDoubleNumber(bean.data.totalCashAmount) + "元");
                                        tvHdTitle.setText(bean.data.activityName);
                                        mActivities = bean.data.activities;
                                        mAccount = bean.data.account;
                                        mAccountName = bean.data.accountName;
                                        mAccountImage = bean.data.accountImage;
                                    } catch (Exception e) {
                                    }

                                }
                            });
                            LogUtil.e(message);
                        } catch (Exception j) {
                            j.printStackTrace();
                        }
                        // Runs even when messageHandle throws, because the catch above does not
                        // return, so the popup does not stay up after a response.
                        PopuLoadingUtils.getInstance(CashierRedPacketActivity.this).dismissPopu();
                    }
                });

            }
        });
    }

    /**
     * Requests one page of the current tab's history with personInfoId, type, pageNum and a page
     * size of 15, and merges it into mDataList according to isRefresh.
     */
    private void getRedPacketDetailList() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());
        Map<String, String> map = new HashMap<String, String>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        map.put("type", type);
        map.put("pageNum", page + "");
        map.put("pageSize", "15");
        OkHttpUtils.getInstance().getAsynHttp(Constant.GET_RED_PACKET_DETAIL_LIST, CashierRedPacketActivity.this, UrlUtils.PATH + "redPacket/detailList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }

                        // A failed load more undoes the page++ from onLoadMore, so the next pull
                        // asks for the same page again. For example, if page 2 fails, page goes
                        // back to 1 and the next load more requests 2.
                        if (!isRefresh) {
                            page--;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }

                        // The empty-state layout follows whatever rows are already shown, since a
                        // failure leaves mDataList unchanged.
                        if (mDataList.size() == 0) {
                            mLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            mLinearLayout.setVisibility(View.GONE);
                        }

                        ToastUtils.showToast("操作失败，请稍后重试");

                        PopuLoadingUtils.getInstance(CashierRedPacketActivity.this).dismissPopu();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }

                        try {

                            final String message = OkHttpUtils.getInstance().messageHandle(CashierRedPacketActivity.this, info);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        if (!AppUtils.isForeground(activity)) {
                                            return;
                                        }

                                        // Replace mode clears the rows and shows the empty state
                                        // before parsing, so an empty or "无数据" reply leaves an
                                        // empty list with the tip visible. The matching spinner is
                                        // finished in both modes before that empty check.
                                        if (isRefresh) {
                                            mDataList.clear();
                                            mAdapter.setData(mDataList);
                                            mLinearLayout.setVisibility(View.VISIBLE);
                                            mRefreshLayout.finishRefresh();
                                        } else {
                                            mRefreshLayout.finishLoadMore();
                                        }

                                        if (TextUtils.isEmpty(message) || message.equals("无数据") || !AppUtils.isForeground(activity)) {
                                            return;
                                        }


                                        CashierRedPacketListBean bean = GsonUtils.getInstance().fromJson(message, CashierRedPacketListBean.class);

                                        mCount = bean.data.count;
                                        ArrayList<CashierRedPacketListBean.DataBean.ActivitiesBean> datas = bean.data.rows;

                                        // The empty state is hidden when this page has rows. With
                                        // no rows, it is shown on a replace, and on an append it
                                        // depends on whether earlier pages left rows. For example,
                                        // a load more returning 0 rows after 15 are shown keeps
                                        // the list and hides the tip.
                                        if (datas.size() > 0) {
                                            mLinearLayout.setVisibility(View.GONE);
                                        } else {
                                            if ((isRefresh)) {
                                                mLinearLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                if (mDataList.size() > 0) {
                                                    mLinearLayout.setVisibility(View.GONE);
                                                } else {
                                                    mLinearLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }

                                        // In replace mode this appends after the clear above, so a
                                        // refresh returning 15 rows leaves exactly those 15.
                                        mDataList.addAll(datas);
                                        mAdapter.setData(mDataList);


                                    } catch (Exception e) {

                                    }

                                }
                            });
                            LogUtil.e(message);
                        } catch (Exception j) {
                            j.printStackTrace();
                        }
                        PopuLoadingUtils.getInstance(CashierRedPacketActivity.this).dismissPopu();
                    }
                });

            }
        });
    }

    /**
     * Resets paging to page 1 in replace mode, so the next request does not mix rows from the
     * other tab. Callers assign the string field type themselves after this call.
     */
    private void chooseType(boolean isRedPacketTab) {
        mLinearLayout.setVisibility(View.GONE);
        isRefresh = true;
        page = 1;

        if (isRedPacketTab) {
            tvRedList.setTextColor(getResources().getColor(R.color.c766));
            tvWithdrawList.setTextColor(getResources().getColor(R.color.c333));
            ivRedLine.setVisibility(View.VISIBLE);
            ivWithdrawLine.setVisibility(View.GONE);
            mAdapter.setType(1);
            tvTipTitle.setText("还没有红包哦～");
            tvTipDes.setText("快去收款拿红包吧！");
        } else {
            tvRedList.setTextColor(getResources().getColor(R.color.c333));
            tvWithdrawList.setTextColor(getResources().getColor(R.color.c766));
            ivRedLine.setVisibility(View.GONE);
            ivWithdrawLine.setVisibility(View.VISIBLE);
            mAdapter.setType(2);
            tvTipTitle.setText("还没有提现记录呦～");
            tvTipDes.setText("有红包记得来提现哦！");
        }
    }

    /**
     * Butter Knife routes clicks from these six views here by view id.
     */
    @OnClick({R.id.img_back, R.id.iv_red, R.id.btn_withdraw, R.id.tv_red_list, R.id.tv_withdraw_list, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.iv_red:

                // With exactly one activity its rules open directly; with two or more, the chooser
                // dialog lists them.
                if (mActivities == null || mActivities.size() == 0) {

                    ToastUtils.showToast("暂无更多活动哦");

                } else if (mActivities.size() == 1) {
                    goRule(mActivities.get(0).activityId);
                } else {
                    showHdDialog();
                }

                break;
            case R.id.btn_withdraw:
                // With no bound account, the bind prompt is shown; its confirm button starts
                // Alipay authorization with isBind set.
                if (mAccount == null || mAccount.isEmpty()) {
                    showDialog();
                } else {
                    // Reads the balance back from the label set by getRedPacketDetail. Only an
                    // amount above zero opens the withdraw screen, which receives the account, the
                    // image, the name (an empty string when absent) and the amount text.
                    double d = Double.parseDouble(tvWithdrawMoney.getText().toString().trim());
                    if (d > 0) {
                        Intent intent = new Intent(this, CashierRedPacketWithdrawActivity.class);
                        intent.putExtra("account", mAccount);
                        intent.putExtra("image", mAccountImage);

                        if (mAccountName == null || mAccountName.isEmpty()) {
                            intent.putExtra("name", "");
                        } else {
                            intent.putExtra("name", mAccountName);
                        }

                        intent.putExtra("money", tvWithdrawMoney.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("请先获取收银红包后再来提现哦");
                    }
                }


                break;
            case R.id.tv_red_list:
                // Switching tabs resets paging through chooseType and sets type before the
                // request, because getRedPacketDetailList reads type when it builds the query.
                chooseType(true);
                type = "1";
                getRedPacketDetailList();
                break;
            case R.id.tv_withdraw_list:
                chooseType(false);
                type = "0";
                getRedPacketDetailList();
                break;
            case R.id.tv_right:

                showMoreSet();
                break;
        }
    }

    /**
     * Lists mActivities in a dialog that back presses and outside touches cannot close; tapping a
     * row opens that activity's rules, and only the close icon dismisses the dialog.
     */
    private void showHdDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_red_list, null);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final CashierRedPacketDialogAdapter dialogAdapter = new CashierRedPacketDialogAdapter(this, mActivities);
        recyclerView.setAdapter(dialogAdapter);
        dialogAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, int postion) {
                goRule(dialogAdapter.getData().get(postion).activityId);
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();


        // Window settings and setContentView come after show(), because AlertDialog installs its
        // own content when first shown and would replace a view set earlier; the transparent
        // background leaves only the inflated layout visible.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display d = getWindowManager().getDefaultDisplay();
        window.setContentView(view);
        // For example, on a display 1080 pixels wide the dialog is (int)(1080 × 0.95) = 1026
        // pixels wide, centred.
        WindowManager.LayoutParams p = window.getAttributes();
        // 宽度为屏幕宽度的0.95
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

    }

    /**
     * Opens the rule page for one activity, passing its activityId as the ruleId extra.
     */
    private void goRule(String id) {
        Intent intent = new Intent(CashierRedPacketActivity.this, CashierRedPacketRuleActivity.class);
        intent.putExtra("ruleId", id);
        startActivity(intent);
    }

    /**
     * Non-cancellable prompt shown before binding an account; confirm sets isBind and launches
     * authorization, and cancel only dismisses.
     */
    private void showDialog() {

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("提示");
        builder.titleColor(getResources().getColor(R.color.balck));
        builder.content("即将跳转到支付宝进行账号绑定，完成绑定后，提现金额将打入绑定的支付宝账号");
        builder.contentColor(Color.parseColor("#333333"));
        builder.positiveText("确定");
        builder.negativeText("取消");
        builder.titleGravity(GravityEnum.CENTER);
        builder.buttonsGravity(GravityEnum.START);
        builder.cancelable(false);
        final MaterialDialog materialDialog = builder.build();
        materialDialog.show();
        builder.onAny(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                if (which == DialogAction.POSITIVE) {
                    isBind = true;
                    openAuthScheme();
                    materialDialog.dismiss();


                } else if (which == DialogAction.NEGATIVE) {
                    materialDialog.dismiss();

                }

            }
        });
    }

    /**
     * Sends the authorization result to the server to bind the payout account, using the blocking
     * loading dialog rather than the popup. On success it refreshes the cached account fields and,
     * when isBind is set, applies the same balance check as the withdraw button.
     */
    private void bindAccount(String userId, String authCode) {

        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        map.put("userId", userId);
        map.put("authCode", authCode);

        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_RED_PACKET_ACCOUNT, CashierRedPacketActivity.this, UrlUtils.PATH + "redPacket/bindAccount", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }

                        ToastUtils.showToast("操作失败，请稍后重试");

                        dissMissDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }

                        try {

                            final String message = OkHttpUtils.getInstance().messageHandle(CashierRedPacketActivity.this, info);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        if (!AppUtils.isForeground(activity)) {
                                            return;
                                        }

                                        if (TextUtils.isEmpty(message) || message.equals("无数据") || !AppUtils.isForeground(activity)) {
                                            return;
                                        }

                                        // The toast and the cache update happen in both flows;
                                        // only isBind decides whether the withdraw screen opens
                                        // next.
                                        ToastUtils.showToast("绑定/解绑成功");

                                        CashierRedPacketBean bean = GsonUtils.getInstance().fromJson(message, CashierRedPacketBean.class);

                                        mAccount = bean.data.account;
                                        mAccountName = bean.data.accountName;
                                        mAccountImage = bean.data.accountImage;

                                        if (isBind) {
                                            double d = Double.parseDouble(tvWithdrawMoney.getText().toString().trim());
                                            if (d > 0) {
                                                Intent intent = new Intent(CashierRedPacketActivity.this, CashierRedPacketWithdrawActivity.class);
                                                intent.putExtra("account", mAccount);
                                                intent.putExtra("image", mAccountImage);

                                                if (mAccountName == null || mAccountName.isEmpty()) {
                                                    intent.putExtra("name", "");
                                                } else {
                                                    intent.putExtra("name", mAccountName);
                                                }

                                                intent.putExtra("money", tvWithdrawMoney.getText().toString().trim());
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.showToast("请先获取收银红包后再来提现哦");
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            });
                            LogUtil.e(message);
                        } catch (Exception j) {
                            j.printStackTrace();
                        }
                        // Dismissed once the parse runnable is queued, so the toast and any screen
                        // launch follow after the dialog is gone.
                        dissMissDialog();
                    }
                });

            }
        });
    }


    /**
     * Builds log text for an SDK result bundle, one key=>value line per key; a null bundle gives
     * the text "null".
     */
    private static String bundleToString(Bundle bundle) {
        if (null == bundle) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // 授权码不写入日志
            sb.append(key).append("=>").append("auth_code".equals(key) ? "***" : bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * 开始授权
     */
    public void openAuthScheme() {
        // The SDK receives the authorization page parameters under the "url" key of bizParams; the
        // result arrives later in openAuthCallback.
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_APP_ID&scope=auth_user&state=init");
        // 标识商户身份
        String pid = "sample_face_pay";
        // Starts the account-auth flow hosted by this activity, with openAuthCallback as the
        // receiver of its result.
        new OpenAuthTask(this).execute(pid, OpenAuthTask.BizType.AccountAuth, bizParams, openAuthCallback, true);
    }

    /**
     * Receiver for openAuthScheme. Only result code 9000 together with a result_code of "SUCCESS"
     * in the bundle leads to bindAccount, which receives the bundle's app_id as userId and its
     * auth_code as authCode; every other outcome shows a failure toast and is logged.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int i, String s, Bundle bundle) {
            if (i == 9000) {
                if (bundle.getString("result_code") != null && "SUCCESS".equals(bundle.getString("result_code"))) {
                    //授权成功并获取到authCode
                    String appId = bundle.getString("app_id");
                    String authCode = bundle.getString("auth_code");// 授权码
                    bindAccount(appId, authCode);
                } else {
                    ToastUtils.showToast("授权失败");
                    //授权失败
                }
                //返回码处理
                LogUtil.e(String.format("业务成功，结果码: %s\n结果信息: %s\n结果数据: %s", i, s, bundleToString(bundle)));

            } else {
                LogUtil.e(String.format("业务失败，结果码: %s\n结果信息: %s\n结果数据: %s", i, s, bundleToString(bundle)));
                ToastUtils.showToast("授权失败");
                //业务失败
            }
        }
    };

    /**
     * Drop-down menu under the "· · ·" title button. Its tvHelpCenter item starts authorization
     * with isBind false, so a bind from here only updates the cached account and shows the toast.
     */
    private void showMoreSet() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popu_more_setting, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        TextView tvHelpCenter = popupView.findViewById(R.id.tvHelpCenter);


        tvHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBind = false;
                openAuthScheme();
                popupWindow.dismiss();

            }
        });


        popupWindow.setContentView(popupView);
        // Places the menu 145dp to the left of and 5dp below tvRight's bottom-left corner, with
        // both offsets converted to pixels for this display.
        popupWindow.showAsDropDown(tvRight, -AppUtils.dip2px(getApplicationContext(), 145), AppUtils.dip2px(getApplicationContext(), 5));
    }



    /**
     * EventBus delivers this on the main thread; it refreshes the balance and switches to the
     * withdraw tab (type "0") with a fresh first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setType(RedPacketEvent event) {
        getRedPacketDetail();
        chooseType(false);
        type = "0";
        getRedPacketDetailList();
    }

    /**
     * Refreshes only the balance header; the current list tab is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTypes(RedChangeEvent event) {
        getRedPacketDetail();
    }

    @Override
    protected void onStop() {
        //取消所有的请求网络
        dissMissDialog();
        LogUtil.e("onStop", "onStop");
        // Cancels the three requests by the tag constants they were started with; removing all
        // handler callbacks below also drops any response runnables already queued, so none of
        // them update views while the activity is stopped.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RED_PACKET_ACCOUNT);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RED_PACKET_DETAIL_LIST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RED_PACKET_DETAIL);
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Registered in initViews; unregistering here stops RedPacketEvent and RedChangeEvent
        // delivery once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Blocking loading dialog used only by bindAccount; it is created once and reused.
     */
    private AlertDialog mDialog;

    /**
     * The first call builds the dialog, shows it and only then sets the loading layout, because
     * content set on an AlertDialog before its first show would be replaced. Later calls just show
     * it again, and the default ColorDrawable is transparent, so only the layout appears.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            mDialog.setCancelable(false);
            mDialog.show();
            mDialog.setContentView(R.layout.loading_alert);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing, so onStop can call it
     * unconditionally.
     */
    private void dissMissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }
}
