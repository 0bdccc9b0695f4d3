/*
 * Shows a paged list of settlement records for the logged-in seller over a date range. It reloads
 * on pull-to-refresh, appends on load-more and opens a detail screen when a row is tapped.
 * initViews registers with EventBus, sets the default range from 2017-01-01 to today and reads the
 * login info from shared preferences, and initData wires the adapter and refresh listeners. The
 * first window-focus event sends the first request. getJieSuanRecord posts to the settleList
 * endpoint, and its callbacks move to the main thread through handler to update page, mTotal,
 * allListMessage and the empty-state view; a TimBean event replaces the range and reloads from
 * page 1.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.JieSuanRecordListAdapter;
import com.project.shuzihulian.lezhanggui.bean.JieSuanBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.TimBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.project.shuzihulian.lezhanggui.widget.DropDownView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算记录
 */
public class JieSuanRecordActivity extends BaseActivity{

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.drop_time)
    DropDownView mDropDownView;
    @BindView(R.id.recycler_jiesuan_list)
    RecyclerView recyclerJiesuanList;
    @BindView(R.id.samrt_refresh)
    SmartRefreshLayout samrtRefresh;
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;

    /**
     * Set by getScreenTime: false after a reset event, true once a range has been applied.
     */
    private boolean isSelectTime = false;
    /**
     * Sent to the server as startTime and endTime; they start as 2017-01-01 through today and are
     * replaced by the range in a TimBean event.
     */
    private String startTime;
    private String endTime;
    /**
     * 1-based page number sent with each request; raised before a load-more and lowered again on
     * its failure paths so the same page can be requested again.
     */
    private int page = 1;
    private LoginBean loginBean;

    private JieSuanRecordListAdapter adapter;
    /**
     * Rows loaded so far; replaced by the first page on refresh, extended on load-more, and its
     * size is compared with mTotal to stop paging.
     */
    private List<JieSuanBean.DataBean.ListBean> allListMessage = new ArrayList<>();

    /**
     * Main-looper handler that moves OkHttp callback work onto the UI thread; onStop clears its
     * queued runnables.
     */
    Handler handler =new Handler(Looper.getMainLooper());
    /**
     * onWindowFocusChanged fires on every focus gain; this flag limits the automatic fetch to the
     * first one.
     */
    private boolean isFirst = true;
    /**
     * Total record count from the latest response that got past the empty check.
     */
    private int mTotal;

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiesuan_recored;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);

        Calendar currentTime = Calendar.getInstance();
        String monthPlus = String.valueOf(currentTime.get(Calendar.MONTH) + 1);
        if (monthPlus.length() == 1) {
            monthPlus = "0" + monthPlus;
        }

        startTime = "2017-01-01";
        endTime = DateUtils.getNoHourDay();

        ToastUtils.init(this);
        // loginBean and its data must be non-null before getJieSuanRecord runs, since the request
        // reads sellerId and code from it.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);

        setTitle("划款记录");
        setStatusBarColor(R.color.transparent);

    }

    @Override
    public void initData() {
        List<JieSuanBean.DataBean.ListBean> list =new ArrayList<>();
        adapter =new JieSuanRecordListAdapter(JieSuanRecordActivity.this,list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerJiesuanList.setLayoutManager(layoutManager);
        recyclerJiesuanList.setAdapter(adapter);

        adapter.setOnItemClickLisenter(new JieSuanRecordListAdapter.OnItemClickLisenter() {
            @Override
            public void onItemClick(JieSuanBean.DataBean.ListBean bean) {
                Intent intent = new Intent(JieSuanRecordActivity.this, JieSuanRecordDetailsActivity.class);
                intent.putExtra("settleRecordId", bean.settleRecordId);
                intent.putExtra("totalPrice", bean.settleMoney);
                startActivity(intent);
            }
        });

        // Keeps the list content from sliding up with the footer while more rows load.
        samrtRefresh.setEnableFooterTranslationContent(false);
        samrtRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and with isLoadMore false the response replaces the
                // list instead of appending.
                page = 1;
                getJieSuanRecord(false);
            }
        });
        samrtRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once every reported record is held: with mTotal 25 and 25 rows, no
                // request is sent; before any response both are 0, so an empty list also stops
                // here.
                if (allListMessage.size() == mTotal) {
                    ToastUtils.showToast("暂无更多数据了");
                    samrtRefresh.finishLoadMore();
                    return;
                }
                // Advanced before the request so the map carries the next page; the failure paths
                // step it back.
                page ++ ;
                getJieSuanRecord(true);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFirst) {
            isFirst = false;
            getJieSuanRecord(false);
        }
    }

    private void getJieSuanRecord(final boolean isLoadMore) {
        // Shows a loading popup that the foreground paths of the callbacks dismiss.
        PopuLoadingUtils.getInstance(this).showPopuLoading("正在加载中...", getView());

        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("sellerId", loginBean.data.sellerId);
        map.put("code", loginBean.data.code + "");
        // The form map holds only strings, so page and code are appended to an empty string; the
        // page size comes from Constant.SIZE.
        map.put("page", page + "");
        map.put("size", Constant.SIZE);

        // Tagged with GET_RECODE_REQUEST so onDestroy can cancel it; the callbacks run off the
        // main thread, hence the handler posts.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_RECODE_REQUEST, this, UrlUtils.PATH + "settleList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //返回失败
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When the activity is not in the foreground, only the refresh state
                            // and page are rolled back, with no toast and no popup dismissal.
                            if (!AppUtils.isForeground(activity)) {
                                if (isLoadMore) {
                                    // Undoes the increment from onLoadMore so the next load-more
                                    // asks for the same page again.
                                    page --;
                                    samrtRefresh.finishLoadMore();
                                }
                                else
                                    samrtRefresh.finishRefresh();
                                return;
                            }
                            ToastUtils.showToast("划款记录获取失败,请稍候再试");
                            PopuLoadingUtils.getInstance(JieSuanRecordActivity.this).dismissPopu();
                            if (isLoadMore ) {
                                page --;
                                samrtRefresh.finishLoadMore();
                            }
                            else
                                samrtRefresh.finishRefresh();
                        }
                    });
                }
                catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read and messageHandle applied on the OkHttp thread; an
                    // exception from either reaches the catch below.
                    String body = response.body().string();
                    LogUtil.e("结算记录获取成功", body);
                    // The string from messageHandle is only tested for empty or "无数据"; the list
                    // itself is parsed from the raw body further down.
                    String info = OkHttpUtils.getInstance().messageHandle(JieSuanRecordActivity.this, body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity)) {
                                samrtRefresh.finishRefresh();
                                samrtRefresh.finishLoadMore();
                                if (isLoadMore)
                                    page --;
                                return;
                            }
                            PopuLoadingUtils.getInstance(JieSuanRecordActivity.this).dismissPopu();
                            samrtRefresh.finishRefresh();
                            samrtRefresh.finishLoadMore();

                            // An empty result on load-more only shows a toast and keeps the
                            // current rows; on refresh it swaps the list for the no-data view.
                            if (TextUtils.isEmpty(info) || info.equals("无数据")) {
                                if (isLoadMore) {
                                    ToastUtils.showToast("暂无更多数据了");
                                }
                                else {
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    samrtRefresh.setVisibility(View.GONE);
                                }
                                return;
                            }


                            JieSuanBean jieSuanBean = GsonUtils.getInstance().fromJson(body, JieSuanBean.class);
                            // mTotal is stored before the zero check so the load-more guard sees
                            // the latest count.
                            mTotal = jieSuanBean.data.total;

                            if (jieSuanBean.data.total == 0) {
                                if (isLoadMore)
                                    ToastUtils.showToast("暂无更多数据了");
                                else {
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    samrtRefresh.setVisibility(View.GONE);
                                }
                                return;
                            }
                            // Load-more appends the page; refresh makes the response's own list
                            // the held list, so later pages are appended to that object.
                            if (isLoadMore)
                                allListMessage.addAll(jieSuanBean.data.date);
                            else
                                allListMessage = jieSuanBean.data.date;
                            adapter.onRefresh(allListMessage);
                            linNoMessage2.setVisibility(View.GONE);
                            samrtRefresh.setVisibility(View.VISIBLE);
                        }
                    });


                } catch (Exception e) {
                    // Wraps any exception as an IOException so the failure path resets the refresh
                    // state and page.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScreenTime(TimBean screenTime) {
        // A reset event only clears the flag and keeps the current range and rows; any other event
        // applies its range and reloads page 1.
        if (screenTime.isReset) {
            isSelectTime = false;
        }
        else {
            isSelectTime = true;
            startTime = screenTime.startTime;
            endTime = screenTime.endTime;
            // The drop-down title shows the chosen range on two lines, start above end.
            mDropDownView.setTitle(startTime + "\n" + endTime);

            page = 1;
            getJieSuanRecord(false);
        }
    }

    @OnClick(R.id.drop_time)
    public void search() {
        // The chosen range comes back as a TimBean event handled by getScreenTime, which needs
        // this activity to stay registered until onDestroy.
        startActivity(new Intent(JieSuanRecordActivity.this, JieSuanSearchActivity.class));
    }

    @Override
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            // Drops queued UI updates so responses that arrive after stop do not touch the views.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under this tag and unregisters from EventBus,
        // matching the registration in initViews.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RECODE_REQUEST);
        EventBus.getDefault().unregister(this);

    }


}
