/*
 * Fetches one page of stores using the signed-in seller's id, role code and page size, and fills a
 * ChooseShopAdapter with the rows. A tap on a row becomes an EventBus post followed by finish.
 * init reads the login info and the type extra, initData loads the full list with an empty name,
 * and each search press reloads the list. Network callbacks pass their work to handler, so views
 * are touched only on the main thread. onStop drops posts still waiting, and onDestroy cancels
 * both request tags.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ChooseShopAdapter;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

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
 * Store picker for the group screens. Lists the seller's stores (first page of "store", or of
 * "searchStoreName" when a name is typed), posts the picked one as a ChooseStoreBean on EventBus,
 * as ChooseShopActivity does, and closes. The bean's type is the "type" extra, -1 when none is
 * given.
 */
public class StaffManageSelecteStoreActivity extends BaseActivity {

    private EditText editSearchStore;
    private TextView tvNoStore;
    /**
     * Starts empty, and every response replaces its whole content through onRefresh.
     */
    private ChooseShopAdapter adapter;
    private LoginBean loginInfo;
    /**
     * Copied unchanged into each ChooseStoreBean this screen posts.
     */
    private int type = -1;
    /**
     * Bound to the main looper, so the runnables posted from the network callback run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_manage_selecte_store;
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra("type", -1);
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        setTitle("门店选择");
        setStatusBarColor(R.color.transparent);
        editSearchStore = (EditText) findViewById(R.id.edit_search_store);
        tvNoStore = (TextView) findViewById(R.id.tv_no_store);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_selecte_store);
        adapter = new ChooseShopAdapter(this, new ArrayList<StoreListMessage.DataBean.RowsBean>());
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the adapter's current list, which the last response set. The
                // bean carries only the id, the name and type.
                StoreListMessage.DataBean.RowsBean row = adapter.getData().get(position);
                ChooseStoreBean bean = new ChooseStoreBean();
                bean.storeId = row.storeId;
                bean.storeName = row.storeName;
                bean.type = type;
                EventBus.getDefault().post(bean);
                // Finishing right after the post returns to the calling screen, which receives the
                // bean if it has registered as a subscriber.
                finish();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        Button btSearch = (Button) findViewById(R.id.bt_search_store);
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so an empty or blank box reloads the full list instead of
                // searching.
                getStores(editSearchStore.getText().toString().trim());
            }
        });
    }

    @Override
    public void initData() {
        getStores("");
    }

    /**
     * Loads the first page of stores; an empty name lists them all.
     */
    private void getStores(String storeName) {
        Map<String, String> map = new HashMap<>();
        // Both endpoints get the seller id, the role code as text and page 1 of Constant.SIZE
        // rows, so no more stores than that page holds are listed.
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("code", loginInfo.data.code + "");
        map.put("page", "1");
        map.put("size", Constant.SIZE);
        String url;
        int tag;
        // Example: "" goes to "store" with the phone added and the store-list tag, while "abc"
        // goes to "searchStoreName" with storeName=abc and the search tag.
        if (TextUtils.isEmpty(storeName)) {
            map.put("phone", loginInfo.data.phone);
            url = UrlUtils.PATH + "store";
            tag = Constant.GET_SOTRE_MESSAGE_REQUEST;
        } else {
            map.put("storeName", storeName);
            url = UrlUtils.PATH + "searchStoreName";
            tag = Constant.GET_SERCHER_SOTRE_NAME_REQUEST;
        }
        // The tag lets onDestroy cancel whichever of the two requests is still running.
        OkHttpUtils.getInstance().postAsynHttp(tag, this, url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("门店列表获取数据失败", "" + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("门店信息获取失败，请稍候再试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback's thread. An OkHttp body can be read only
                // once, so both the check and the parse below use this copy.
                final String str = response.body().string();
                // The string that messageHandle returns decides the outcome. An empty string or
                // "无数据" is shown as no stores.
                final String data = OkHttpUtils.getInstance().messageHandle(StaffManageSelecteStoreActivity.this, str);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<StoreListMessage.DataBean.RowsBean> rows = new ArrayList<>();
                        if (!TextUtils.isEmpty(data) && !data.equals("无数据")) {
                            // The full body str is parsed into StoreListMessage, not the data
                            // string.
                            StoreListMessage message = GsonUtils.getInstance().fromJson(str, StoreListMessage.class);
                            if (message.data != null && message.data.rows != null) {
                                rows = message.data.rows;
                            }
                        }
                        // An empty list still goes to onRefresh, so a search with no hits clears
                        // the previous rows and shows tvNoStore.
                        adapter.onRefresh(rows);
                        tvNoStore.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        // Drops queued toasts and list updates so that none of them runs against a stopped screen.
        // A reply that arrives after this point still posts and runs.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled, because either kind of request may still be in flight.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SOTRE_MESSAGE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SERCHER_SOTRE_NAME_REQUEST);
    }
}
