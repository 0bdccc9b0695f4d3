/*
 * Shows a paged list of shop trades loaded from the "mall/trade/list" endpoint, with two tabs
 * (type "1" and "2") and a search mode (type ""). Tab clicks, the search button, pull-to-refresh,
 * load-more and a RedPacketEvent all update the shared fields type, search, page and isRefresh,
 * then call getShopTradeList, which reads those fields to build the request. Both network
 * callbacks post their UI work to the main-looper handler. There a refresh clears the list, every
 * parsed page is appended, and the empty view and refresh indicators are updated. chooseType
 * resets search, paging and isRefresh but not type, so each caller sets type after it.
 */
package com.project.shuzihulian.lezhanggui.ui.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ShopListAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.ShopListBean;
import com.project.shuzihulian.lezhanggui.event.RedPacketEvent;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_wait_list)
    TextView tvRedList;
    @BindView(R.id.iv_red_line)
    ImageView ivRedLine;
    @BindView(R.id.tv_use_list)
    TextView tvWithdrawList;
    @BindView(R.id.iv_withdraw_line)
    ImageView ivWithdrawLine;
    @BindView(R.id.ll_nodata)
    LinearLayout mLinearLayout;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.edit_input_condition)
    EditText mEditText;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.bt_search)
    Button mBtnSearch;
    @BindView(R.id.img_right)
    ImageView mIvScanning;

    /**
     * Built over mDataList in tab 1 mode; after each parsed response it is handed the same list
     * again through setData.
     */
    private ShopListAdapter mAdapter;
    /**
     * Rows loaded so far across pages. It is cleared only when a refresh response arrives and is
     * compared with mCount to stop load-more.
     */
    private ArrayList<ShopListBean.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Request filter: "1" and "2" are the two tabs, and the search button sets "".
     */
    private String type = "1";
    private LoginBean loginInfo;
    private Dialog mDialog;
    /**
     * True means the next response replaces the list and ends the refresh animation; false means
     * it appends and ends the load-more animation.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent as pageNum.
     */
    private int page = 1;
    /**
     * Total row count from the server's data.count; when mDataList reaches it, load-more sends no
     * request.
     */
    private int mCount;
    /**
     * Sent with every request; chooseType sets it to "", so it is non-null once initViews has run.
     */
    private String search;
    /**
     * Main-looper handler that every network callback posts to; onStop clears its queue so pending
     * UI updates are dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {

        // Needed for setType to receive RedPacketEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        setStatusBarColor(R.color.white);

        // The adapter must exist before chooseType, which calls mAdapter.setType.
        mAdapter = new ShopListAdapter(this, mDataList, 1);
        chooseType(true);
        mRefreshLayout.setEnableFooterTranslationContent(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with mCount 40 and 40 rows loaded, only the toast shows; with 30 rows
                // loaded, page goes from 2 to 3 and page 3 is requested.
                if (mDataList.size() == mCount) {
                    ToastUtils.showToast("暂无更多数据了");
                    mRefreshLayout.finishLoadMore();
                } else {
                    isRefresh = false;
                    // Bumped before the request; onFailure steps it back so the same page is asked
                    // for again next time.
                    page++;
                    getShopTradeList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh keeps the current type and search and restarts at page 1.
                page = 1;
                isRefresh = true;
                getShopTradeList();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search button is visible only while the box holds text, and the input
                // background changes to match.
                if (editable.length() > 0) {
                    mLlInput.setBackgroundResource(R.drawable.edit_shape16);
                    mBtnSearch.setVisibility(View.VISIBLE);
                } else {
                    mLlInput.setBackgroundResource(R.drawable.edit_shape15);
                    mBtnSearch.setVisibility(View.GONE);
                }
            }
        });

        mAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, int position) {

                Intent intent = new Intent(ShopListActivity.this, ShopOrderDetailActivity.class);
                // The detail screen gets the tapped row's tradeId under the key shop_tradeId.
                intent.putExtra("shop_tradeId", mAdapter.getData().get(position).tradeId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // personInfoId from this stored login JSON goes into every request, so it must be read
        // before the first fetch.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        getShopTradeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取列表
     */
    private void getShopTradeList() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        map.put("type", type);
        map.put("search", search);
        // Page size is fixed at 15, so page n covers rows 15(n-1)+1 to 15n.
        map.put("pageNum", page + "");
        map.put("pageSize", "15");
        okhttp3.Callback callback = new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // UI work runs only while AppUtils reports the activity in the foreground;
                // otherwise the failure is ignored, including the page rollback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isForeground(activity)) {
                            if (!isRefresh) {
                                page--;
                                mRefreshLayout.finishLoadMore();
                            } else {
                                mRefreshLayout.finishRefresh();
                            }
                            // The empty view reflects whatever rows are already loaded, so a
                            // failed load-more keeps earlier rows visible.
                            if (mDataList.size() == 0) {
                                mLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                mLinearLayout.setVisibility(View.GONE);
                            }
                            ToastUtils.showToast("操作失败，请稍后重试");
                            dissMissDialog();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, before posting, so only the finished string crosses to
                // the main thread.
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isForeground(activity)) {
                            try {
                                // An empty result or "无数据" skips parsing. On a refresh the list is
                                // still cleared, and the adapter is updated.
                                final String message = OkHttpUtils.getInstance().messageHandle(ShopListActivity.this, info);
                                // Parsing and list changes run in a second posted pass, so the
                                // loading dialog at the end of this runnable is dismissed before
                                // the rows are shown.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (AppUtils.isForeground(activity)) {
                                                if (isRefresh) {
                                                    mDataList.clear();
                                                    mRefreshLayout.finishRefresh();
                                                } else {
                                                    mRefreshLayout.finishLoadMore();
                                                }
                                                // Foreground is checked again because the inner
                                                // runnable runs later than the outer one.
                                                if (!TextUtils.isEmpty(message) && !message.equals("无数据") && AppUtils.isForeground(activity)) {
                                                    ShopListBean info1 = GsonUtils.getInstance().fromJson(message, ShopListBean.class);
                                                    mCount = info1.data.count;
                                                    List<ShopListBean.DataBean.ListBean> dataList = info1.data.rows;
                                                    if (dataList.size() > 0) {
                                                        mLinearLayout.setVisibility(View.GONE);
                                                    } else {
                                                        // An empty page shows the empty view on a refresh;
                                                        // on load-more it shows only when nothing was loaded
                                                        // before.
                                                        if (isRefresh) {
                                                            mLinearLayout.setVisibility(View.VISIBLE);
                                                        } else {
                                                            if (mDataList.size() > 0) {
                                                                mLinearLayout.setVisibility(View.GONE);
                                                            } else {
                                                                mLinearLayout.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }

                                                    // A search result switches the tab to match the
                                                    // first row's tradeStatus. chooseType clears search,
                                                    // the input box and paging, and type is then set to
                                                    // match. The rows are added after that, so they stay
                                                    // listed.
                                                    if (!search.isEmpty() && dataList.size() > 0){//说明是搜索
                                                        // A tradeStatus of "1" selects tab 1; any other
                                                        // value selects tab 2.
                                                        if (dataList.get(0).tradeStatus.equals("1")){
                                                            chooseType(true);
                                                            type = "1";
                                                        }else {
                                                            chooseType(false);
                                                            type = "2";
                                                        }
                                                    }
                                                    // This comes after the refresh clear, so a refresh
                                                    // replaces the list and a load-more extends it.
                                                    mDataList.addAll(dataList);
                                                    mAdapter.setData(mDataList);
                                                } else if (isRefresh) {
                                                    mAdapter.setData(mDataList);
                                                    mLinearLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Parse or field errors, such as missing data or rows,
                                            // end here with a failure toast; the list keeps
                                            // whatever was cleared or added before the error.
                                            e.printStackTrace();
                                            ToastUtils.showToast("操作失败，请稍后重试");
                                        }

                                    }
                                });
                                LogUtil.e(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dissMissDialog();
                        }
                    }
                });
            }
        };
        // The request is tagged with Constant.GET_SHOP_LIST, and onStop cancels it by that tag.
        OkHttpUtils.getInstance().getAsynHttp(Constant.GET_SHOP_LIST, this, UrlUtils.PATH + "mall/trade/list", map, callback);
    }

    /**
     * Resets the search box, search, paging and isRefresh, then styles the chosen tab, sets the
     * adapter mode and sets the empty-view tip. It neither sends a request nor changes type.
     */
    private void chooseType(boolean isWaitList) {
        mLinearLayout.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which hides the search button again.
        mEditText.setText("");
        search = "";
        isRefresh = true;
        page = 1;
        if (isWaitList) {
            tvRedList.setTextColor(getResources().getColor(R.color.c766));
            tvWithdrawList.setTextColor(getResources().getColor(R.color.c666));
            ivRedLine.setVisibility(View.VISIBLE);
            ivWithdrawLine.setVisibility(View.GONE);
            mAdapter.setType(1);
            tvTipTitle.setText("没有待核销订单，加油！");
        } else {
            tvRedList.setTextColor(getResources().getColor(R.color.c666));
            tvWithdrawList.setTextColor(getResources().getColor(R.color.c766));
            ivRedLine.setVisibility(View.GONE);
            ivWithdrawLine.setVisibility(View.VISIBLE);
            mAdapter.setType(2);
            tvTipTitle.setText("没有已核销订单，加油！");
        }
    }

    @OnClick({R.id.img_right, R.id.tv_wait_list, R.id.tv_use_list, R.id.bt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                //扫码
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("CODE_TYPE", "101");
                startActivity(intent);
                break;
            case R.id.tv_wait_list:
                chooseType(true);
                type = "1";//1待核销，2已核销
                getShopTradeList();
                break;
            case R.id.tv_use_list:
                chooseType(false);
                type = "2";//1待核销，2已核销
                getShopTradeList();
                break;
            case R.id.bt_search:
                // Example: entering only spaces sends search "" with type "", and the tab-switch
                // branch in the response is skipped because search is empty.
                search = mEditText.getText().toString().trim();
                page = 1;
                // This tip stays until the next chooseType call replaces it.
                tvTipTitle.setText("没有该订单哦~");
                type = "";//空代表搜索
                isRefresh = true;
                getShopTradeList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setType(RedPacketEvent information) {
        chooseType(false);
        type = "2";//1待核销，2已核销
        getShopTradeList();
    }

    @Override
    protected void onStop() {
        // Dismisses the dialog, cancels the tagged request, closes the loading popup and empties
        // the handler queue, so no queued callback touches the UI after the stop.
        dissMissDialog();
        LogUtil.e("onStop","onStop");
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SHOP_LIST);
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates one dialog and reuses it. setContentView comes after the first show because an
     * AlertDialog fills in its own layout when it is first shown, and this call replaces that
     * layout. Calling show again on the dialog that is already showing does no harm.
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

    private void dissMissDialog() {
        // Guarded so that repeated calls from responses and onStop do nothing once the dialog is
        // gone.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
