/*
 * Shows the seller's stores in a paged, pull-to-refresh list with a search by store name, and
 * opens either a store's details or the create-store screen. Both loaders post a form to the
 * server and then move back to the main thread through handler, where they update the list, the
 * empty view and the refresh layout. Three fields are shared state. page is the next page to
 * request. searchMessage decides whether refresh and load-more go to the full list or to the
 * search. isSelecte makes the back arrow leave search mode instead of closing the screen. Each
 * onResume reloads page 1, so the list is current again after the create or details screens close.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.project.shuzihulian.lezhanggui.adapter.StoreListAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.MyDecoration;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.ReadyCreateStoreActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.StoreDetailsActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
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
import okhttp3.Response;

public class StoreListActivity extends BaseActivity {

    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.edit_input_condition)
    EditText editInputCondition;
    @BindView(R.id.recycler_store_list)
    RecyclerView recyclerStoreList;
    @BindView(R.id.smart_store_list)
    SmartRefreshLayout smartStoreList;
    @BindView(R.id.lin_no_message)
    LinearLayout linNoMessage;
    @BindView(R.id.title)
    Toolbar toolTitle;

    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;

    /**
     * The full store list. A fresh load replaces it and load-more appends to it; it is shown again
     * when search mode ends or when a fresh search fails.
     */
    private List<StoreListMessage.DataBean.RowsBean> listMessage = new ArrayList<>();
    /**
     * Results of the current name search, kept separate so that leaving search can show
     * listMessage again without a reload.
     */
    private List<StoreListMessage.DataBean.RowsBean> searchListMessage = new ArrayList<>();
    /**
     * 1-based page sent to the server. Refresh and search reset it to 1, and load-more increments
     * it before the request. The failure paths step it back, so a retry asks for the same page.
     */
    private int page = 1;
    private StoreListAdapter adapter;
    /**
     * Last submitted search text. When it is non-empty the screen is in search mode, and refresh
     * and load-more call getSearchMessage. The back arrow clears it.
     */
    private String searchMessage = "";
    /**
     * Parsed from saved preferences in initViews. Both loaders read its data fields, so it must be
     * set before the first onResume load.
     */
    private LoginBean loginInfo;

    /**
     * Mirrors whether the search box has focus. The back arrow checks it to decide between leaving
     * search mode and closing the screen.
     */
    private boolean isSelecte = false;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);

        setTitle("门店列表");
        setStatusBarColor(R.color.transparent);
        setEditLisenter();
        setListMessageListener();

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the search box is focused, the back arrow hides the keyboard, clears the
                // text and restores the button label and hint. The stored full list is put back on
                // screen only if one was loaded.
                if (isSelecte) {
                    if (listMessage.size() > 0) {
                        searchMessage = "";
                        linNoMessage2.setVisibility(View.GONE);
                        AppUtils.GoneKeyView(StoreListActivity.this);
                        btSearch.setText("搜索");
                        editInputCondition.setCursorVisible(false);
                        editInputCondition.setText("");
                        editInputCondition.setHint("搜索店铺名字");
                        recyclerStoreList.setVisibility(View.VISIBLE);
                        adapter.onRefresh(listMessage);
                    } else {
                        searchMessage = "";
                        AppUtils.GoneKeyView(StoreListActivity.this);
                        btSearch.setText("搜索");
                        editInputCondition.setCursorVisible(false);
                        editInputCondition.setText("");
                        editInputCondition.setHint("搜索店铺名字");
                    }

                    // Cleared directly rather than waiting for focus loss, so the next back press
                    // closes the screen.
                    isSelecte = false;
                } else {
                    StoreListActivity.this.onBackPressed();
                }
            }
        });

    }

    /**
     * Both gestures pick their loader by whether searchMessage is set, so paging continues
     * whichever list is on screen.
     */
    private void setListMessageListener() {
        smartStoreList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page.
                page = 1;
                if (TextUtils.isEmpty(searchMessage))
                    getSotreListMessage(false);
                else getSearchMessage(false);
            }
        });

        smartStoreList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. Both loaders undo it on failure, and the
                // full-list loader also undoes it when the page comes back empty.
                page++;
                if (TextUtils.isEmpty(searchMessage))
                    getSotreListMessage(true);
                else getSearchMessage(true);
            }
        });
    }


    /**
     * Tapping or focusing the search box hides the list while the user types.
     */
    private void setEditLisenter() {
        editInputCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerStoreList.setVisibility(View.GONE);
            }
        });

        editInputCondition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Keeps isSelecte in step with focus, for the back arrow.
                isSelecte = hasFocus;
                if (hasFocus) {
                    recyclerStoreList.setVisibility(View.GONE);
                }
            }
        });

        editInputCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only shows the cursor on press. Returning false lets the EditText handle the
                // touch itself, so it still gains focus.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editInputCondition.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void clcickCreateStore() {
        // Opens the create-store flow. When it closes, onResume reloads the list.
        startActivity(new Intent(StoreListActivity.this, ReadyCreateStoreActivity.class));
    }

    @Override
    protected void onResume() {
        // Runs on the first start and on every return to this screen, so stores created or changed
        // elsewhere appear without a manual refresh.
        page = 1;
        getSotreListMessage(false);
        super.onResume();
    }

    /**
     * Posts sellerId, phone, code, page and size to the store endpoint. The request is tagged with
     * GET_SOTRE_REQUEST so onDestroy can cancel it. isLoadMore decides whether the returned rows
     * are appended to listMessage or replace it.
     */
    private void getSotreListMessage(final boolean isLoadMore) {
        try {
            // The loading popup is anchored to the search box. Any exception from showing it is
            // swallowed, so the request is still sent.
            PopuLoadingUtils.getInstance(this).showPopuLoading("加载中...", editInputCondition);
        } catch (Exception e) {
        }
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("phone", loginInfo.data.phone);
        map.put("code", loginInfo.data.code + "");
        map.put("page", page + "");
        map.put("size", Constant.SIZE);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SOTRE_REQUEST, this, UrlUtils.PATH + "store", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // okhttp3 callbacks run on a worker thread, so every view change is posted to the
                // main-looper handler.
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result when the screen is not in the foreground.
                            if (!AppUtils.isForeground(activity))
                                return;
                            ToastUtils.showToast("门店信息获取失败，请稍候再试");
                            if (isLoadMore) {
                                // Undoes the increment made in onLoadMore, so the next pull asks
                                // for the same page again.
                                page--;
                                smartStoreList.finishLoadMore(true);
                            }
                            // Stops the refresh spinner in both cases, since the same failure path
                            // serves refresh and load-more.
                            smartStoreList.finishRefresh(true);
                            PopuLoadingUtils.getInstance(StoreListActivity.this).dismissPopu();
                        }
                    });
                } catch (Exception e1) {
                }
                Log.e("门店列表获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, before posting, because reading it
                // can block on the network and an OkHttp body can be consumed only once.
                final String string = response.body().string();
                Log.e("门店列表获取数据成功", string);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity))
                                return;
                            PopuLoadingUtils.getInstance(StoreListActivity.this).dismissPopu();
                            if (smartStoreList != null)
                                smartStoreList.finishRefresh(true);
                            // An empty string or the no-data text from messageHandle is treated as
                            // having no rows to show.
                            String messageStr = OkHttpUtils.getInstance().messageHandle(StoreListActivity.this, string);
                            if (!TextUtils.isEmpty(messageStr) && !messageStr.equals("无数据")) {
                                linNoMessage2.setVisibility(View.GONE);
                                smartStoreList.setVisibility(View.VISIBLE);

                                StoreListMessage storeListMessage = GsonUtils.getInstance().fromJson(string, StoreListMessage.class);

                                // Load-more stays enabled while the total count exceeds the rows
                                // fetched so far, counted at 20 per page. With count 45, page 2
                                // covers 40 and keeps it on; page 3 covers 60 and turns it off.
                                if (storeListMessage.data.count > page * 20)
                                    smartStoreList.setEnableLoadMore(true);
                                else smartStoreList.setEnableLoadMore(false);

                                if (isLoadMore) {
                                    smartStoreList.finishLoadMore();
                                    listMessage.addAll(storeListMessage.data.rows);
                                } else listMessage = storeListMessage.data.rows;
                                adapter.onRefresh(listMessage);
                            } else {
                                // An empty fresh load shows the empty view in place of the refresh
                                // layout. An empty load-more only rolls page back and stops the
                                // spinner.
                                if (!isLoadMore) {
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    smartStoreList.setVisibility(View.GONE);
                                } else {
                                    page--;
                                    smartStoreList.finishLoadMore();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapter starts empty; rows arrive later through adapter.onRefresh from the loaders.
        adapter = new StoreListAdapter(StoreListActivity.this, new ArrayList<StoreListMessage.DataBean.RowsBean>(), 1);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);

        // Adds a 5dp white gap between rows.
        recyclerStoreList.addItemDecoration(new MyDecoration(AppUtils.dip2px(this, 5), getResources().getColor(R.color.white)));
        recyclerStoreList.setLayoutManager(linearLayout);
        recyclerStoreList.setAdapter(adapter);

        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int pos) {
                // Reads from adapter.getData(), so pos refers to whichever list is on screen at
                // the time, the full list or the search results.
                String storeId = adapter.getData().get(pos).storeId;
                Intent intent = new Intent(StoreListActivity.this, StoreDetailsActivity.class);
                intent.putExtra("storeId", storeId);
                // The details screen receives both the store id and its enable flag from the
                // tapped row.
                intent.putExtra("enable", adapter.getData().get(pos).enable);
                startActivity(intent);
            }
        });
    }

    /**
     * Main-looper handler that carries both loaders' results from the OkHttp worker thread to the
     * UI thread. onStop empties it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
    };
    private boolean isFirst = true;

    private AlertDialog alertDialog;

    private void showDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_store, null);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button confirm = (Button) view.findViewById(R.id.bt_confirm);

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(view);

        cancel.setOnClickListener(dialogClick);
        confirm.setOnClickListener(dialogClick);
    }

    View.OnClickListener dialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_confirm:
                    alertDialog.dismiss();
                    break;
                case R.id.bt_cancel:
                    alertDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Starts a fresh search for the typed text. Nothing happens when the box is empty or the
     * button label is not 搜索.
     */
    @OnClick(R.id.bt_search)
    public void search() {
        if (TextUtils.isEmpty(editInputCondition.getText().toString())) {
            return;
        }
        if (!btSearch.getText().toString().equals("搜索"))
            return;

        // A new search always starts from the first page.
        page = 1;
        getSearchMessage(false);
    }

    /**
     * Posts sellerId, code, page and size to searchStoreName, tagged with
     * GET_SEARCH_SOTRE_REQUEST. isLoadMore decides whether the results append to searchListMessage
     * or replace it.
     */
    private void getSearchMessage(final boolean isLoadMore) {
        PopuLoadingUtils.getInstance(this).showPopuLoading("搜索中...", editInputCondition);
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("code", loginInfo.data.code + "");
        // Non-empty text is sent as storeName and also saved to searchMessage. Saving it switches
        // refresh and load-more to this method.
        if (!TextUtils.isEmpty(editInputCondition.getText().toString())) {
            searchMessage = editInputCondition.getText().toString();
            map.put("storeName", editInputCondition.getText().toString());
        }
        map.put("page", page + "");
        map.put("size", Constant.SIZE);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SEARCH_SOTRE_REQUEST, this, UrlUtils.PATH + "searchStoreName", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity))
                                return;
                            // A failed load-more steps page back. A failed fresh search empties
                            // the search results and, below, shows the full list again.
                            if (isLoadMore) {
                                page--;
                                smartStoreList.finishLoadMore();
                            } else {
                                searchListMessage.clear();
                                smartStoreList.finishRefresh();
                            }
                            ToastUtils.showToast("搜索失败，请稍候再试");
                            PopuLoadingUtils.getInstance(StoreListActivity.this).dismissPopu();
                            if (!isLoadMore) {
                                recyclerStoreList.setVisibility(View.VISIBLE);
                                adapter.onRefresh(listMessage);
                            }
                        }
                    });
                } catch (Exception e1) {
                }
                Log.e("门店搜索数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the worker thread before posting, for the same reason as in the
                // full-list loader.
                final String string = response.body().string();
                try {
                    StoreListActivity.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity))
                                return;
                            smartStoreList.finishRefresh(true);
                            PopuLoadingUtils.getInstance(StoreListActivity.this).dismissPopu();
                            // Any non-empty reply from messageHandle is parsed. An empty one
                            // leaves the screen unchanged apart from the stopped spinner and
                            // closed popup.
                            if (!TextUtils.isEmpty(OkHttpUtils.getInstance().messageHandle(StoreListActivity.this, string))) {
                                StoreListMessage storeListMessage = GsonUtils.getInstance().fromJson(string, StoreListMessage.class);
                                List<StoreListMessage.DataBean.RowsBean> rows = storeListMessage.data.rows;

                                // Rows on a load-more are appended. Rows on a fresh search replace
                                // searchListMessage and make the list visible. No rows shows the
                                // empty view, but only for a fresh search.
                                if (rows.size() > 0 && isLoadMore) {
                                    smartStoreList.finishLoadMore(true);
                                    searchListMessage.addAll(rows);
                                    adapter.onRefresh(searchListMessage);
                                } else if (rows.size() > 0) {
                                    searchListMessage = rows;
                                    linNoMessage2.setVisibility(View.GONE);
                                    adapter.onRefresh(searchListMessage);
                                    recyclerStoreList.setVisibility(View.VISIBLE);
                                } else {
                                    if (!isLoadMore)
                                        linNoMessage2.setVisibility(View.VISIBLE);
                                    smartStoreList.finishLoadMore(true);
                                }
                                Log.e("门店搜索数据成功", string);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Closes the loading popup and discards posted results that have not run yet, so no view
        // updates happen while the screen is stopped. onResume reloads anyway.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight store or search request by the tag it was sent with.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SOTRE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SEARCH_SOTRE_REQUEST);
    }
}
