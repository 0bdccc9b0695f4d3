/*
 * Shows a paged list of automatic reconciliation records for the logged-in store, and opens a
 * voucher screen for a tapped record. init builds the adapter over mList, initViews wires the tap,
 * pull-to-refresh and load-more handlers, and initData posts a page request built from the stored
 * login info. The response handler runs on the main looper and either replaces mList on refresh or
 * appends to it on load-more, as chosen by the shared mIsLoadMore flag. page, mTotal and the size
 * of mList together decide whether another page is requested, and onDestroy cancels the request by
 * its tag.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ReconciliationsRecordAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationRecordBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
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

public class ReconciliationRecordActivity extends BaseActivity {

    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private ReconciliationsRecordAdapter mRecordAdapter;
    /**
     * The adapter receives this same list object, so every clear or addAll here changes the rows
     * it shows.
     */
    private List<ReconciliationRecordBean.DataBean.ListBeanX> mList = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;

    private LoginBean mLoginBean;
    /**
     * The page number starts at 1. Load-more adds one to it, and a failed load-more takes one back
     * so the same page is requested again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the server's total row count. Load-more stops once mList.size() equals it: with a
     * total of 23 and 10 rows per page, pages 1, 2 and 3 give 10, 20 and 23 rows, and the next
     * pull only shows a toast.
     */
    private int mTotal;
    /**
     * Tells the shared response code whether to end the load-more indicator and append rows, or to
     * end the refresh indicator and replace the rows.
     */
    private boolean mIsLoadMore;

    @Override
    public void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerGroup.setLayoutManager(manager);
        // initViews sets a listener on mRecordAdapter, so the adapter has to exist before
        // initViews runs.
        mRecordAdapter = new ReconciliationsRecordAdapter(this, mList);
        recyclerGroup.setAdapter(mRecordAdapter);
    }
    @Override
    public void initViews() {
        setStatusBarColor(R.color.white);
        setTitle("自动对账记录");
        mRecordAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, final int position) {
                // The tapped row's checkAccountRecordId is passed to the voucher screen as the
                // "id" extra.
                String id = mList.get(position).checkAccountRecordId;
                Intent intent = new Intent(ReconciliationRecordActivity.this, ReconciliationVouchersActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        smartRefreshLayout.setEnableFooterTranslationContent(false);//上拉加载时内容不跟随平移
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again from page 1 with mIsLoadMore false makes the response clear mList
                // before it adds the new rows.
                page = 1;
                smartRefreshLayout.autoRefresh();
                mIsLoadMore = false;
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If all rows the server reported are already loaded, no request is sent and only
                // the indicator is closed.
                if (mList.size() == mTotal) {
                    ToastUtils.showToast("暂无更多数据了");
                    smartRefreshLayout.finishLoadMore();
                } else {
                    page++;
                    mIsLoadMore = true;
                    initData();
                }
            }
        });
    }

    @Override
    public void initData() {
        //获取用户的信息
        String json = SPUtils.getString(SPUtils.LOGIN_INFO);
        // The login JSON is read and parsed again on every request, and the seller, store, person
        // and code values come from its data part.
        mLoginBean = GsonUtils.getInstance().fromJson(json, LoginBean.class);

        Map<String, String> map = new HashMap<>();
        map.put("sellerId", mLoginBean.data.sellerId);
        map.put("storeId", mLoginBean.data.storeId);
        map.put("personId", mLoginBean.data.personInfoId);
        map.put("code", mLoginBean.data.code + "");
        map.put("page", page + "");
        map.put("size", pageSize + "");
        // The request is tagged with Constant.GET_CHECK_ACCOUNT, and onDestroy uses that tag to
        // cancel it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_CHECK_ACCOUNT, this, UrlUtils.PATH + "selectCheckAccountRecordList", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The handler is bound to the main looper, so the toast and the indicator calls
                // run on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Nothing is touched once the screen is finishing. A failure that comes
                            // while the user is away still ends the refresh or load-more indicator,
                            // and a failed load-more takes its page back.
                            if (activity.isFinishing()) {
                                return;
                            }
                            ToastUtils.showToast("对账记录获取失败,请稍候再试");
                            if (mIsLoadMore) {
                                page--;
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.finishRefresh();
                            }
                        } catch (Exception nne) {

                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread before the UI work is posted, and
                // messageHandle reduces it to the message string checked below.
                String data = response.body().string();
                final String message = OkHttpUtils.getInstance().messageHandle(ReconciliationRecordActivity.this, data);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.isFinishing()) {
                                return;
                            }
                            // The indicator is closed before the data is checked, so every outcome
                            // ends it. A refresh drops the old rows at this point.
                            if (mIsLoadMore) {
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.finishRefresh();
                                mList.clear();
                            }
                            // An empty message or "无数据" means no data. On a refresh the empty view
                            // takes the place of the list, and on a load-more only a toast is
                            // shown.
                            if (TextUtils.isEmpty(message) || message.equals("无数据")) {
                                if (mIsLoadMore) {
                                    ToastUtils.showToast("暂无更多数据了");
                                } else {
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setVisibility(View.GONE);
                                }
                                return;
                            }
                            ReconciliationRecordBean recordBean = GsonUtils.getInstance().fromJson(message, ReconciliationRecordBean.class);
                            // A count of 0 is treated the same way as an empty message.
                            mTotal = recordBean.data.count;
                            if (mTotal == 0) {
                                if (mIsLoadMore) {
                                    ToastUtils.showToast("暂无更多数据了");
                                } else {
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setVisibility(View.GONE);
                                }
                                return;
                            }
                            List<ReconciliationRecordBean.DataBean.ListBeanX> list = recordBean.data.rows;
                            if (list.size() > 0) {
                                mList.addAll(list);
                                // The whole list, old rows plus the new page, is given to the
                                // adapter again.
                                mRecordAdapter.onRefresh(mList);
                            } else {
                                ToastUtils.showToast("暂无数据了");
                            }
                        }
                    });
                } catch (Exception e) {

                }

                // The raw body is logged after the UI work is queued, so the log can appear before
                // that work runs.
                LogUtil.e("对账成功", data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reconciliation_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any page request still pending for this screen.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_CHECK_ACCOUNT);
    }
}
