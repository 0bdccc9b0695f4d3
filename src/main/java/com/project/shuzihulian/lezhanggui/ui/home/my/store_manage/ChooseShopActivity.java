/*
 * Lets the user pick one store from a paged, searchable list fetched from the server. The choice
 * is sent as an EventBus ChooseStoreBean that carries back the incoming type, then the screen
 * closes; for type 9999 a tap opens StoreErCodeActivity for that store instead. The first
 * full-list load runs once, when the window first gains focus. After that, pull-to-refresh and
 * load-more call either the store-list query or the name search, depending on whether
 * searchMessage is empty. Both queries share the page counter, the loading popup and the adapter,
 * and their callbacks post to the main-thread handler before touching views.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.store_manage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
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
import com.project.shuzihulian.lezhanggui.adapter.ChooseShopAdapter;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.MyDecoration;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreErCodeActivity;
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
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChooseShopActivity extends BaseActivity {


    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.edit_input_condition)
    EditText editInputCondition;//输入条件
    @BindView(R.id.recycler_store_list)
    RecyclerView recyclerStoreList;//店铺列表
    @BindView(R.id.smart_store_list)
    SmartRefreshLayout smartStoreList;//刷新
    @BindView(R.id.lin_no_message)
    LinearLayout linNoMessage;//没有数据
    @BindView(R.id.bt_search)
    Button btSearch;//搜索按钮
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;//没有数据
    @BindView(R.id.tv_right)
    TextView tvRight;//全部门店

    private ChooseShopAdapter adapter;
    private LoginBean loginInfo;
    private AlertDialog alertDialog;
    /**
     * Rows of the full store list gathered across pages: a first-page load replaces this list with
     * the parsed rows, and a load-more appends to it.
     */
    private List<StoreListMessage.DataBean.RowsBean> listMessage = new ArrayList<>();
    /**
     * Rows from the current name search; while it holds any rows, a tapped position is looked up
     * here instead of in listMessage.
     */
    private List<StoreListMessage.DataBean.RowsBean> searchListMessage = new ArrayList<>();
    /**
     * 1-based page number sent to both endpoints. It is raised before a load-more request and
     * lowered again when that request fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Tracks search-box focus; while true, the back arrow resets the search instead of leaving the
     * screen.
     */
    private boolean isSelecte = false;
    /**
     * Last non-empty search text, stored whenever a request is built from a non-empty box; while
     * it is non-empty, refresh and load-more use the search endpoint.
     */
    private String searchMessage = "";
    /**
     * Mode taken from the "type" intent extra, -1 when absent. Values 22, 33 and 9999 hide the
     * all-stores option, 9999 makes a tap open StoreErCodeActivity, and any other value is copied
     * into the posted bean.
     */
    private int type = -1;
    /**
     * Bound to the main looper so the OkHttp callbacks, which run on a background thread, can
     * update views; runnables still queued are dropped in onStop.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets onWindowFocusChanged trigger the initial load only once, even though window focus
     * changes many times.
     */
    private boolean isFirst = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_shop;
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra("type", -1);
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        searchListMessage = new ArrayList<>();
        smartStoreList.setEnableRefresh(true);
        // The stored login JSON supplies sellerId, code and, for the store-list query, phone on
        // every request.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        setTitle("门店选择");
        if (type == 22 || type == 33 || type == 9999) {
            tvRight.setVisibility(View.GONE);
        }
        // The label is set even when the view was just hidden, so it only shows for other types.
        tvRight.setText("全部门店");
        setStatusBarColor(R.color.transparent);
        setEditLisenter();
        setListMessageListener();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the search box is active, the back arrow cancels the search instead of
                // leaving. With cached rows it also clears the search results and shows the full
                // list again; without them only the input and button are reset. Clearing
                // searchMessage sends later refresh and load-more back to the store-list endpoint.
                if (isSelecte) {
                    if (listMessage.size() > 0) {//已有门店列表，恢复显示
                        searchMessage = "";
                        searchListMessage.clear();
                        linNoMessage2.setVisibility(View.GONE);
                        AppUtils.GoneKeyView(ChooseShopActivity.this);
                        btSearch.setText("搜索");
                        editInputCondition.setCursorVisible(false);
                        editInputCondition.setText("");
                        editInputCondition.setHint("搜索店铺名字");
                        recyclerStoreList.setVisibility(View.VISIBLE);
                        adapter.onRefresh(listMessage);
                    } else {//门店列表为空
                        searchMessage = "";
                        AppUtils.GoneKeyView(ChooseShopActivity.this);
                        btSearch.setText("搜索");
                        editInputCondition.setCursorVisible(false);
                        editInputCondition.setText("");
                        editInputCondition.setHint("搜索店铺名字");
                    }
                    // Cleared so the next back press leaves the screen.
                    isSelecte = false;
                } else
                    onBackPressed();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-stores choice posts a bean with only a name and the type, and no
                // storeId.
                ChooseStoreBean bean = new ChooseStoreBean();
                bean.storeName = "全部门店";
                bean.type = type;
                EventBus.getDefault().post(bean);
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        List<StoreListMessage.DataBean.RowsBean> rowsBeans = new ArrayList<>();
        // Starts empty; rows arrive through adapter.onRefresh from the request callbacks.
        adapter = new ChooseShopAdapter(this, rowsBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerStoreList.addItemDecoration(new MyDecoration(AppUtils.dip2px(this, 5), getResources().getColor(R.color.white)));
        recyclerStoreList.setLayoutManager(manager);
        recyclerStoreList.setAdapter(adapter);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Type 9999 reads sellerId and storeId from the adapter's current data, not from
                // the cached lists.
                if (type == 9999) {
                    Intent intent = new Intent(ChooseShopActivity.this, StoreErCodeActivity.class);
                    intent.putExtra("sellerId", adapter.getData().get(position).sellerId);
                    intent.putExtra("storeId", adapter.getData().get(position).storeId);
                    startActivity(intent);
                    onBackPressed();
                } else {
                    ChooseStoreBean bean = new ChooseStoreBean();
                    // Other types look up the position in searchListMessage when it has rows, else
                    // in listMessage; when both are empty the tap is ignored and nothing is
                    // posted.
                    if (searchListMessage.size() > 0) {
                        bean.storeName = searchListMessage.get(position).storeName;
                        bean.storeId = searchListMessage.get(position).storeId;
                    } else if (listMessage.size() > 0) {
                        bean.storeName = listMessage.get(position).storeName;
                        bean.storeId = listMessage.get(position).storeId;
                    } else
                        return;
                    bean.type = type;
                    EventBus.getDefault().post(bean);
                    onBackPressed();
                }
            }
        });
    }

    private void setListMessageListener() {
        smartStoreList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and reruns whichever query is active, chosen by
                // searchMessage.
                page = 1;
                if (TextUtils.isEmpty(searchMessage)) {
                    getSotreListMessage(false);
                } else {
                    getSearchMessage(false);
                }
            }
        });
        smartStoreList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; the callbacks lower it again when nothing
                // is loaded.
                page++;
                if (TextUtils.isEmpty(searchMessage)) {
                    getSotreListMessage(true);
                } else {
                    getSearchMessage(true);
                }
            }
        });
    }

    /**
     * 设置文字输入的监听
     */
    private void setEditLisenter() {
        editInputCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box hides the list while the user types a search.
                recyclerStoreList.setVisibility(View.GONE);
            }
        });
        editInputCondition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Records focus for the back arrow, and hides the list whenever the box gains
                // focus.
                ChooseShopActivity.this.isSelecte = hasFocus;
                if (hasFocus)
                    recyclerStoreList.setVisibility(View.GONE);
            }
        });
        editInputCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Shows the cursor again after the back arrow hid it; returning false lets
                        // the EditText still handle the touch itself.
                        editInputCondition.setCursorVisible(true);// 再次点击显示光标
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first store-list load waits for the first window focus; isFirst keeps later focus
        // changes from reloading.
        if (isFirst) {
            isFirst = false;
            getSotreListMessage(false);
        }
    }

    /**
     * 获取店铺列表数据
     *
     * @param isLoadMore 判断是否加载更多数据
     */
    private void getSotreListMessage(final boolean isLoadMore) {
        // The popup is anchored on the search box and dismissed in the callbacks.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中...", editInputCondition);
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("phone", loginInfo.data.phone);
        // A non-empty box also filters this query by storeName and stores the text in
        // searchMessage, which switches later refresh and load-more to the search endpoint.
        if (!TextUtils.isEmpty(editInputCondition.getText().toString())) {
            searchMessage = editInputCondition.getText().toString();
            map.put("storeName", editInputCondition.getText().toString());
        }
        map.put("code", loginInfo.data.code + "");
        map.put("page", page + "");
        map.put("size", Constant.SIZE);
        // The request tag lets onDestroy cancel this call.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SOTRE_MESSAGE_REQUEST, this, UrlUtils.PATH + "store", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.showToast("门店信息获取失败，请稍候再试");
                            // After a failed load-more the page is lowered again; after a failed
                            // first-page load the cached list is emptied.
                            if (isLoadMore) {
                                page--;
                                smartStoreList.finishLoadMore();
                            } else {
                                listMessage.clear();
                            }
                            smartStoreList.finishRefresh(true);
                            PopuLoadingUtils.getInstance(ChooseShopActivity.this).dismissPopu();
                        } catch (Exception e) {
                        }
                    }
                });

                Log.e("门店列表获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, because reading it blocks, and only the
                // string is passed to the main thread.
                final String str = response.body().string();
                Log.e("门店列表获取数据成功", str);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(ChooseShopActivity.this).dismissPopu();
                            smartStoreList.finishRefresh(true);
                            String data = OkHttpUtils.getInstance().messageHandle(ChooseShopActivity.this, str);
                            // Only a non-empty status string other than "无数据" counts as success;
                            // the list itself is parsed from the raw response.
                            if (!TextUtils.isEmpty(data) && !data.equals("无数据")) {//请求数据成功
                                StoreListMessage listMessage = GsonUtils.getInstance().fromJson(str, StoreListMessage.class);
                                // Load-more stays enabled while the server count exceeds page *
                                // 20. For example, with count 45 the check is 45 > 40 on page 2,
                                // so more is allowed; on page 3 it is 45 > 60, so load-more is
                                // disabled.
                                if (listMessage.data.count > page * 20)
                                    smartStoreList.setEnableLoadMore(true);
                                else
                                    smartStoreList.setEnableLoadMore(false);
                                // A load-more appends to the cached rows; a first-page load
                                // replaces the list object with the parsed rows.
                                if (isLoadMore) {
                                    smartStoreList.finishLoadMore();
                                    ChooseShopActivity.this.listMessage.addAll(listMessage.data.rows);
                                } else {
                                    ChooseShopActivity.this.listMessage = listMessage.data.rows;
                                }
                                adapter.onRefresh(ChooseShopActivity.this.listMessage);
                            } else {
                                // No data on the first page shows the empty view and hides the
                                // refresh layout. No data on a load-more lowers the page again.
                                if (!isLoadMore) {//没有数据
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    smartStoreList.setVisibility(View.GONE);
                                } else {
                                    page--;
                                    smartStoreList.finishLoadMore();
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
        // Searches only when the box has text and the button reads "搜索". After a successful search
        // the button reads "取消", and a tap then does nothing here until the back arrow resets the
        // label.
        if (!TextUtils.isEmpty(editInputCondition.getText().toString()) && btSearch.getText().toString().equals("搜索")) {
            getSearchMessage(false);
        }
    }

    /**
     * 查询门店数据
     */

    private void getSearchMessage(final boolean isLoadMore) {
        // Unlike the store-list query, this request sends no phone.
        PopuLoadingUtils.getInstance(this).showPopuLoading("搜索中...", editInputCondition);
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("code", loginInfo.data.code + "");
        if (!TextUtils.isEmpty(editInputCondition.getText().toString())) {
            searchMessage = editInputCondition.getText().toString();
            map.put("storeName", editInputCondition.getText().toString());
        }
        map.put("page", page + "");
        map.put("size", Constant.SIZE);
        // Tagged separately so onDestroy can cancel it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SERCHER_SOTRE_NAME_REQUEST, this, UrlUtils.PATH + "searchStoreName", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // After a failed load-more the page is lowered again; after a failed
                            // first search the old results are cleared before the fallback below.
                            if (isLoadMore) {
                                page--;
                                smartStoreList.finishLoadMore();
                            } else {
                                searchListMessage.clear();
                            }
                            smartStoreList.finishRefresh(true);
                            ToastUtils.showToast("搜索失败，请稍候再试");
                            PopuLoadingUtils.getInstance(ChooseShopActivity.this).dismissPopu();
                            // A failed first search falls back to showing the full store list.
                            if (!isLoadMore) {
                                recyclerStoreList.setVisibility(View.VISIBLE);
                                adapter.onRefresh(listMessage);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                Log.e("门店搜索数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String str = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            smartStoreList.finishRefresh(true);
                            PopuLoadingUtils.getInstance(ChooseShopActivity.this).dismissPopu();
                            String data = OkHttpUtils.getInstance().messageHandle(ChooseShopActivity.this, str);
                            // Here only an empty status string counts as failure.
                            if (!TextUtils.isEmpty(data)) {//请求数据成功
                                List<StoreListMessage.DataBean.RowsBean> listMessage = GsonUtils.getInstance().fromJson(str, StoreListMessage.class).data.rows;
                                // Set after every successful response, even one with no rows.
                                btSearch.setText("取消");
                                // A non-empty load-more page is appended to the results. A
                                // non-empty first page replaces them and shows the list. An empty
                                // page shows a toast on load-more, or the empty view on a first
                                // search.
                                if (listMessage.size() > 0 && isLoadMore) {
                                    smartStoreList.finishLoadMore(true);
                                    searchListMessage.addAll(listMessage);
                                    adapter.onRefresh(searchListMessage);
                                } else if (listMessage.size() > 0) {
                                    searchListMessage = listMessage;
                                    adapter.onRefresh(searchListMessage);
                                    recyclerStoreList.setVisibility(View.VISIBLE);
                                    linNoMessage2.setVisibility(View.GONE);
                                } else {
                                    if (isLoadMore) {
                                        ToastUtils.showToast("没有更多数据了");
                                        linNoMessage2.setVisibility(View.GONE);
                                    } else
                                        linNoMessage2.setVisibility(View.VISIBLE);
                                    smartStoreList.finishLoadMore(true);
                                }
                                Log.e("门店搜索数据成功", str);
                            } else if (isLoadMore) {
                                page--;
                                smartStoreList.finishLoadMore();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onStop() {
        // Closes the popup and drops runnables already queued by the callbacks, so they don't
        // touch views after the screen stops.
        PopuLoadingUtils.getInstance(ChooseShopActivity.this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running for either tag, so its callback doesn't fire after
        // destruction.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SOTRE_MESSAGE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SERCHER_SOTRE_NAME_REQUEST);
    }
}
