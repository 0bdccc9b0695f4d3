/*
 * Shows the breakdown of one settlement record, picked by the settleRecordId extra, with the
 * amount passed as totalPrice shown at the top. init reads both extras, initViews sets up the list
 * adapter and swipe-to-refresh, and initData wires the back button. The first window-focus event
 * and each swipe call getMessage, which posts the id to the recordDetail endpoint. On the main
 * thread, through handler, it parses the result and hands its data list to the adapter. onStop
 * drops queued UI updates and onDestroy cancels the tagged request.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.JieSuanRecordDetailsListAdapter;
import com.project.shuzihulian.lezhanggui.bean.JieSuanDetailsBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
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

/**
 * 结算详情
 */
public class JieSuanRecordDetailsActivity extends BaseActivity{

    @BindView(R.id.recycler_jiesuan_list)
    RecyclerView recyclerJiesuanList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_day_money)
    TextView tvDayMoney;

    private String settleRecordId;
    /**
     * Shown as given in tvDayMoney; the record list screen sends its row's settleMoney under this
     * key.
     */
    private String totalPrice="";
    private JieSuanRecordDetailsListAdapter adapter;

    Handler handler =new Handler(Looper.getMainLooper());
    private boolean isFirst = true;

    @Override
    public void init() {
        // Both extras are set by the record list screen when a row is tapped.
        settleRecordId = getIntent().getStringExtra("settleRecordId");
        totalPrice = getIntent().getStringExtra("totalPrice");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiesuan_record_details;
    }

    @Override
    public void initViews() {
        tvDayMoney.setText(totalPrice);
        ToastUtils.init(this);
        setTitle("结算记录");
        setStatusBarColor(R.color.transparent);

        List<JieSuanDetailsBean.DataBean> list =new ArrayList<>();

        adapter =new JieSuanRecordDetailsListAdapter(JieSuanRecordDetailsActivity.this,list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerJiesuanList.setLayoutManager(layoutManager);
        recyclerJiesuanList.setAdapter(adapter);
        // Each swipe sends the same request again; both callbacks stop the spinner on their
        // foreground paths.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessage();
            }
        });

    }

    @Override
    public void initData() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieSuanRecordDetailsActivity.this.onBackPressed();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Fetches once, on the first focus gain, rather than on every return to this screen.
        if (isFirst) {
            isFirst = false;
            getMessage();
        }
    }

    private void getMessage() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("正在加载中...", getView());

        Map<String, String> map = new HashMap<>();
        map.put("settleRecordId", settleRecordId);

        // Tagged with GET_RECODE_DETAILS_REQUEST so onDestroy can cancel it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_RECODE_DETAILS_REQUEST, this, UrlUtils.PATH + "recordDetail", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //返回失败
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When the screen is not in the foreground nothing is updated, so the
                            // spinner and popup are left as they are.
                            if (!AppUtils.isForeground(activity))
                                return;
                            refreshLayout.setRefreshing(false);
                            PopuLoadingUtils.getInstance(JieSuanRecordDetailsActivity.this).dismissPopu();
                            ToastUtils.showToast("结算记录获取失败,请稍候再试");
                        }
                    });
                }
                catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and messageHandle applied on the OkHttp thread, before the post
                // and outside the try.
                String body = response.body().string();
                Log.e("结算记录获取成功", body);

                String info = OkHttpUtils.getInstance().messageHandle(JieSuanRecordDetailsActivity.this, body);

                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity))
                                return;
                            refreshLayout.setRefreshing(false);
                            // Only a non-empty result is parsed; Gson reads the string returned by
                            // messageHandle, not the raw body, and its data list replaces the
                            // adapter contents.
                            if (!TextUtils.isEmpty(info)) {
                                PopuLoadingUtils.getInstance(JieSuanRecordDetailsActivity.this).dismissPopu();
                                JieSuanDetailsBean jieSuanBean = GsonUtils.getInstance().fromJson(info, JieSuanDetailsBean.class);
                                adapter.onRefresh(jieSuanBean.data);
                            }
                        }
                    });
                }
                catch (Exception e) {
                }
            }
        });

    }

    @Override
    protected void onStop() {
        // Dismisses the popup and drops queued UI updates so callbacks that arrive after stop do
        // not touch the views.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any detail request still in flight under this tag.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RECODE_DETAILS_REQUEST);
    }
}
