/*
 * Shows one store's cashiers as a paged list from the "cashier" endpoint, lets the user filter
 * them by name, and posts the chosen cashier on EventBus before closing. The first load starts on
 * the first window focus. After that, pull-to-refresh and load-more call either getCashierList or
 * getSearchMessage, depending on whether searchMessage is empty. Both requests share the page
 * counter and post their results through the main-looper handler. That code fills listMessage or
 * searchListMessage and hands one of them to the adapter. Item clicks read searchListMessage while
 * it has entries and listMessage otherwise, so these lists must match what the adapter shows.
 * onStop drops pending posts, and onDestroy cancels both tagged requests.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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
import com.project.shuzihulian.lezhanggui.adapter.ChooseCashierAdapter;
import com.project.shuzihulian.lezhanggui.bean.CashierBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.recyclerview.MyDecoration;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择收银员
 */
public class ChooseCashierActivity extends BaseActivity {

    /**
     * View fields are assigned by ChooseCashierActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.title)
    Toolbar toolTitle;
    @BindView(R.id.edit_input_condition)
    EditText editInputCondition;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.recycler_store_list)
    RecyclerView recyclerStoreList;
    @BindView(R.id.smart_store_list)
    SmartRefreshLayout smartStoreList;
    @BindView(R.id.lin_no_message)
    LinearLayout linNoMessage;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private ChooseCashierAdapter adapter;
    private LoginBean loginInfo;
    /**
     * Full cashier list: a first-page load replaces it with the parsed list and a load-more
     * appends to it.
     */
    private List<CashierBean.DataBean.ListBean> listMessage = new ArrayList<>();
    /**
     * Current search results. Item clicks prefer this list whenever it is non-empty, so cancelling
     * a search must clear it.
     */
    private List<CashierBean.DataBean.ListBean> searchListMessage = new ArrayList<>();
    private AlertDialog alertDialog;
    /**
     * Page number shared by both requests and reset to 1 on refresh. Load-more increments it
     * before sending, and the failure paths decrement it so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * True while the search layout is shown, with the list and toolbar hidden. Taps on the input
     * toggle it.
     */
    private boolean isSelecte = false;
    /**
     * Store whose cashiers are listed; it is sent as storeId on every request.
     */
    private String storeId  = "";
    /**
     * When non-empty, refresh and load-more go through getSearchMessage instead of getCashierList.
     * getCashierList sets it when the input has text, and cancel clears it.
     */
    private String searchMessage = "";//搜索内容
    /**
     * Read from the intent with a default of -1 and written onto every bean posted back, so the
     * receiver gets it with the selection.
     */
    private int ZhangDanType = -1;

    /**
     * Network callbacks post their UI work here so views are touched on the main thread. onStop
     * removes everything still queued.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {


    };
    /**
     * Makes onWindowFocusChanged start the initial load only once.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_cashier;
    }

    @Override
    public void init() {
        // Both extras come from the launching screen; a missing ZhangDanType becomes -1.
        storeId = getIntent().getStringExtra("storeId");
        ZhangDanType = getIntent().getIntExtra("ZhangDanType",-1);
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        searchListMessage = new ArrayList<>();
        smartStoreList.setEnableRefresh(true);
        // Parsed login info supplies sellerId, phone and code for both requests.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        setTitle("选择收银员");
        tvRight.setText("所有收银员");
        setStatusBarColor(R.color.transparent);
        setEditLisenter();
        setListMessageListener();
    }

    @Override
    public void initData() {
        // The adapter starts empty and receives data only through adapter.onRefresh in the request
        // callbacks.
        adapter = new ChooseCashierAdapter(this, new ArrayList<CashierBean.DataBean.ListBean>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerStoreList.addItemDecoration(new MyDecoration(AppUtils.dip2px(this, 5), getResources().getColor(R.color.F6F6F8)));
        recyclerStoreList.setLayoutManager(manager);
        recyclerStoreList.setAdapter(adapter);
        // The "所有收银员" option posts a new bean holding only that name and ZhangDanType, then closes
        // the screen.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashierBean.DataBean.ListBean bean = new CashierBean.DataBean.ListBean();
                bean.name = "所有收银员";
                bean.ZhangDanType = ZhangDanType;
                EventBus.getDefault().post(bean);
                onBackPressed();
            }
        });
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View paramView, final int position) {
                CashierBean.DataBean.ListBean bean = new CashierBean.DataBean.ListBean();

                // position indexes whichever list the adapter last showed: search results if there
                // are any, otherwise the full list. When both are empty the click does nothing.
                if (searchListMessage.size() > 0) {
                    bean = searchListMessage.get(position);
                }else if (listMessage.size() > 0){
                  bean = listMessage.get(position);
                }else{
                    return;
                }
                // The bean is the list's own element, so its ZhangDanType is set in place before
                // posting.
                bean.ZhangDanType = ZhangDanType;
                EventBus.getDefault().post(bean);
                onBackPressed();
            }
        });
    }

    private void setListMessageListener() {
        smartStoreList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and replaces the chosen list rather than appending
                // to it.
                page = 1;
                if (TextUtils.isEmpty(searchMessage)) {
                    getCashierList(false);
                } else {
                    getSearchMessage(false);
                }
            }
        });

        smartStoreList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request; the failure handlers roll it back.
                page++;
                if (TextUtils.isEmpty(searchMessage)) {
                    getCashierList(true);
                } else {
                    getSearchMessage(true);
                }
            }
        });
    }

    private void setEditLisenter() {
        // Each tap toggles search mode. The first tap hides the list and toolbar; the next hides
        // the keyboard and shows them again.
        editInputCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelecte) {
                    isSelecte = true;
                    recyclerStoreList.setVisibility(View.GONE);
                    toolTitle.setVisibility(View.GONE);
                } else {
                    AppUtils.GoneKeyView(ChooseCashierActivity.this);
                    isSelecte = false;
                    recyclerStoreList.setVisibility(View.VISIBLE);
                    toolTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        // Gaining focus always enters search mode. Losing focus leaves the current state as it is.
        editInputCondition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isSelecte = true;
                    recyclerStoreList.setVisibility(View.GONE);
                    toolTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain loads page 1; later focus changes do nothing.
        if (isFirst) {
            isFirst = false;
            getCashierList(false);
        }
    }

    /**
     * 请求接口获取列表数据
     */
    private void getCashierList(final boolean isLoadMore) {

        // Loading popup anchored to the input; both callbacks dismiss it.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中...", editInputCondition);
        Map map = new HashMap();
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("phone", loginInfo.data.phone);
        map.put("code", "" + loginInfo.data.code);
        // When the input has text, the list request also filters by cashierName and records the
        // text in searchMessage, so later refreshes and load-mores use getSearchMessage.
        if (!TextUtils.isEmpty(editInputCondition.getText().toString())) {
            searchMessage = editInputCondition.getText().toString();
            map.put("cashierName", editInputCondition.getText().toString());
        }
        map.put("page", "" + page);
        map.put("size", Constant.SIZE);
        map.put("storeId", storeId);
        // Tagged GET_CHOOSE_CASHIER_REQUEST so onDestroy can cancel it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_CHOOSE_CASHIER_REQUEST, this, UrlUtils.PATH + "cashier", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The callback runs on an OkHttp thread, so all view work is posted to the
                // main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Results are ignored if the activity is no longer in the foreground.
                            if (!AppUtils.isForeground(ChooseCashierActivity.this.activity)) {
                                return;
                            }
                            ToastUtils.showToast("收银员信息获取失败，请稍候再试");
                            // Only listMessage.clear() belongs to the else branch; finishRefresh
                            // and the popup dismissal run in both cases. A failed load-more rolls
                            // page back, and a failed first load empties listMessage.
                            if (isLoadMore) {
                                page--;
                                smartStoreList.finishLoadMore(true);
                            } else
                                listMessage.clear();
                            smartStoreList.finishRefresh(true);
                            PopuLoadingUtils.getInstance(ChooseCashierActivity.this).dismissPopu();
                        } catch (Exception e) {

                        }
                    }
                });
                Log.e("收银员获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread and only the resulting string is
                // passed to the posted Runnable.
                final String results = response.body().string();
                LogUtil.e("收银员获取数据成功", results);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(ChooseCashierActivity.this.activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(ChooseCashierActivity.this).dismissPopu();
                            smartStoreList.finishRefresh(true);
                            // A non-empty result from messageHandle counts as success. Otherwise
                            // the code shows the empty view or undoes the load-more.
                            if (!TextUtils.isEmpty(OkHttpUtils.getInstance().messageHandle(ChooseCashierActivity.this, results))) {
                                CashierBean bean = GsonUtils.getInstance().fromJson(results, CashierBean.class);
                                // Load-more stays enabled while count is at least page*20. For
                                // example, count 40 on page 2 keeps it on, and count 35 on page 2
                                // turns it off.
                                if (bean.data.count > page * 20 || bean.data.count == page * 20) {
                                    smartStoreList.setEnableLoadMore(true);
                                } else
                                    smartStoreList.setEnableLoadMore(false);
                                // A load-more appends to listMessage; a first page replaces
                                // listMessage with the parsed list object.
                                if (isLoadMore) {
                                    smartStoreList.finishLoadMore();
                                    listMessage.addAll(bean.data.list);
                                } else
                                    listMessage = bean.data.list;

                                adapter.onRefresh(listMessage);
                            } else{
                                // An unsuccessful first page swaps the refresh layout for the
                                // empty view. An unsuccessful load-more rolls page back and
                                // reports the load as failed.
                                if (!isLoadMore){
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    smartStoreList.setVisibility(View.GONE);
                                }else {
                                    page--;
                                    smartStoreList.finishLoadMore(false);
                                    if (!isLoadMore) {
                                        listMessage.clear();
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });
            }

        });
    }

    @OnClick(R.id.bt_search)
    public void search() {
        // The button label acts as state. "搜索" starts a new search when the input has text. "取消",
        // set after a successful search, leaves search mode and shows listMessage again.
        if (!TextUtils.isEmpty(editInputCondition.getText().toString()) && btSearch.getText().toString().equals("搜索")) {
            getSearchMessage(false);
        } else if (btSearch.getText().toString().equals("取消") && listMessage != null) {
            searchMessage = "";
            // Clearing the search results makes item clicks index listMessage again.
            searchListMessage.clear();
            linNoMessage2.setVisibility(View.GONE);
            AppUtils.GoneKeyView(this);
            btSearch.setText("搜索");
            editInputCondition.setText("");
            recyclerStoreList.setVisibility(View.VISIBLE);
            toolTitle.setVisibility(View.VISIBLE);

            adapter.onRefresh(listMessage);
        }
    }

    /**
     * Always sends the current input as cashierName and leaves searchMessage unchanged.
     */
    private void getSearchMessage(final boolean isLoadMore) {
        PopuLoadingUtils.getInstance(this).showPopuLoading("搜索中...", editInputCondition);
        Map map = new HashMap();
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("phone", loginInfo.data.phone);
        map.put("code", "" + loginInfo.data.code);
        map.put("page", "" + page);
        map.put("cashierName", editInputCondition.getText().toString());
        map.put("size", Constant.SIZE);
        map.put("storeId",storeId);
        // Tagged GET_SERCH_CASHIER_REQUEST so onDestroy can cancel it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SERCH_CASHIER_REQUEST, this, UrlUtils.PATH + "cashier", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(ChooseCashierActivity.this.activity)) {
                                return;
                            }
                            // A failed load-more rolls page back; a failed first search empties
                            // searchListMessage. finishRefresh runs in both cases.
                            if (isLoadMore) {
                                page--;
                                smartStoreList.finishLoadMore();
                            } else
                                searchListMessage.clear();
                            smartStoreList.finishRefresh(true);
                            ToastUtils.showToast("搜索失败，请稍候再试");
                            PopuLoadingUtils.getInstance(ChooseCashierActivity.this).dismissPopu();
                            recyclerStoreList.setVisibility(View.VISIBLE);
                            // After a failed first search the full list is shown again. Item clicks then
                            // index listMessage once searchListMessage is empty. A failed load-more
                            // keeps showing the current search results.
                            adapter.onRefresh(isLoadMore ? searchListMessage : listMessage);

                        } catch (Exception e) {

                        }
                    }
                });
                Log.e("收银员搜索数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread; view updates happen in the posted
                // Runnable.
                final String results = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(ChooseCashierActivity.this.activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(ChooseCashierActivity.this).dismissPopu();
                            smartStoreList.finishRefresh(true);
                            if (!TextUtils.isEmpty(OkHttpUtils.getInstance().messageHandle(ChooseCashierActivity.this, results))) {
                                CashierBean bean = GsonUtils.getInstance().fromJson(results, CashierBean.class);
                                List<CashierBean.DataBean.ListBean> list = bean.data.list;
                                // After any successful search the button turns into "取消".
                                btSearch.setText("取消");
                                // Unlike the list request, this needs count strictly above
                                // page*20. On page 1, count 21 enables load-more and count 20
                                // disables it.
                                if (bean.data.count >= page * 20 && bean.data.count != page * 20) {
                                    smartStoreList.setEnableLoadMore(true);
                                } else
                                    smartStoreList.setEnableLoadMore(false);
                                // An empty page shows the empty view only for a first search. An
                                // empty load-more just finishes the load-more.
                                if (list.size() > 0 && isLoadMore) {
                                    smartStoreList.finishLoadMore(true);
                                    searchListMessage.addAll(list);
                                    adapter.onRefresh(searchListMessage);
                                } else {
                                    if (list.size() > 0) {
                                        // A non-empty first page replaces searchListMessage with
                                        // the parsed list and shows the RecyclerView again.
                                        searchListMessage = list;
                                        adapter.onRefresh(searchListMessage);
                                        recyclerStoreList.setVisibility(View.VISIBLE);
                                    } else if (isLoadMore) {
                                        smartStoreList.finishLoadMore(true);
                                    } else {
                                        // An empty first search shows the empty view and leaves
                                        // searchListMessage as it was.
                                        linNoMessage2.setVisibility(View.VISIBLE);
                                    }
                                }
                                Log.e("收银员搜索数据成功", results);
                            }

                        } catch (Exception e) {

                        }
                    }
                });

            }

        });
    }


    /**
     * Dismisses the popup and drops queued handler posts, so callbacks that have not run yet no
     * longer touch the views.
     */
    @Override
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests by tag, whichever one might still be in flight.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_CHOOSE_CASHIER_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SERCH_CASHIER_REQUEST);
    }
}
