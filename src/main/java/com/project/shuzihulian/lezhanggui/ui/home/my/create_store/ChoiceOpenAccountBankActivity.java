/*
 * Lets the user pick a bank from a list loaded from the server, then returns its name to the
 * calling screen. initViews sets up the list and its row click, then posts to
 * brankLineNum/selectAll; the reply is handled on the main thread and fills allBankName and the
 * adapter. clickSearch narrows allBankName.data into searchList by substring, and clickBlack
 * restores the full list. Both do nothing until a successful load has set allBankName. Tapping a
 * row returns its lbnkCdNm as "bankName" with RESULT_OK, and onDestroy cancels the request using
 * the number it was posted with.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.BankNameBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceOpenAccountBankActivity extends BaseActivity {
    @BindView(R.id.edit_input_condition)
    EditText editInputCondition;
    @BindView(R.id.recycler_bank_list)
    RecyclerView recyclerBankList;
    private BankAdapter adapter;
    /**
     * The network callbacks post through this main-looper handler, so the loading popup, toasts
     * and adapter are only touched on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the full parsed reply. It stays null until a reply with code "200" arrives, and the
     * search and reset handlers return early while it is null.
     */
    private BankNameBean allBankName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_openbank;
    }

    @Override
    public void init() {
        ToastUtils.init(this);
    }

    @Override
    public void initViews() {
        setTitle("选择开户银行");
        setStatusBarColor(R.color.transparent);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerBankList.setLayoutManager(manager);
        // Starts with an empty list so the RecyclerView has an adapter before the data arrives.
        adapter = new BankAdapter(this, new ArrayList<>());
        recyclerBankList.setAdapter(adapter);
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the adapter's current data, so after a search the pick comes
                // from the filtered searchList, not from the full list.
                String lbnkCdNm = adapter.getData().get(position).lbnkCdNm;
                Intent intent = new Intent();
                intent.putExtra("bankName", lbnkCdNm);
                // The result is set before onBackPressed, so the caller gets "bankName" with
                // RESULT_OK when this screen closes.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        // Each callback branch that posts to handler dismisses this popup; a cancelled call
        // returns before doing so.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中", getView());
        // The map is empty, so selectAll is requested with no parameters.
        HashMap map = new HashMap<>();
        // onDestroy passes the same 111111 to cancelRequest, which ends this call if the screen
        // closes first.
        OkHttpUtils.getInstance().postAsynHttp(111111, this, UrlUtils.PATH + "brankLineNum/selectAll", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancel from onDestroy also ends up here. Returning early skips the popup and
                // toast for a screen that is going away.
                if (call.isCanceled()) {
                    return;
                }
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PopuLoadingUtils.getInstance(ChoiceOpenAccountBankActivity.this).dismissPopu();
                            ToastUtils.showToast("网络繁忙，请稍候再试");
                        }
                    });
                } catch (Exception ex) {

                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once, on the callback's thread, and captured as final so the
                // Runnable can parse it.
                final String string = response.body().string();
                Log.e("strein===",string);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PopuLoadingUtils.getInstance(ChoiceOpenAccountBankActivity.this).dismissPopu();
                            // A non-2xx HTTP reply only dismisses the popup: the list stays empty
                            // and no message is shown.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(string);
                                    // getString coerces a numeric value, so both 200 and "200"
                                    // match. A missing "code" key throws JSONException, which is
                                    // caught below and leaves allBankName null.
                                    if (jsonObject.getString("code").equals("200")) {
                                        // Once the code check passes, the same text is parsed
                                        // again with Gson into the typed bean.
                                        allBankName = GsonUtils.getInstance().fromJson(string, BankNameBean.class);
                                        List<BankNameBean.DataBean> data = allBankName.data;
                                        adapter.onRefresh(data);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });
    }


    @OnClick(R.id.bt_search)
    public void clickSearch() {
        // the bank list has not been loaded yet
        if (allBankName == null) {
            return;
        }
        // Empty input leaves the current list on screen, which may be an earlier search result.
        // Whitespace-only input is not empty, so it still filters.
        if (!TextUtils.isEmpty(editInputCondition.getText().toString())) {
            // searchList is reused across searches, so it is cleared first; otherwise results from
            // earlier queries would pile up.
            searchList.clear();
            for (BankNameBean.DataBean dataBean : allBankName.data) {
                // The match is a case-sensitive substring test on lbnkCdNm. For example, with
                // names "Bank A", "Bank B" and "Credit C" and the query "Bank", only the first two
                // are shown.
                if (dataBean.lbnkCdNm.contains(editInputCondition.getText().toString())) {
                    searchList.add(dataBean);
                }
            }
            adapter.onRefresh(searchList);
        }
    }
    private List<BankNameBean.DataBean> searchList = new ArrayList<>();

    @OnClick(R.id.img_back_black)
    public void clickBlack() {
        // the bank list has not been loaded yet
        if (allBankName == null) {
            return;
        }
        // Shows every loaded entry again, undoing any search filter.
        adapter.onRefresh(allBankName.data);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same number as postAsynHttp, so a pending list request is cancelled and its
        // onFailure returns without touching the UI.
        OkHttpUtils.getInstance().cancelRequest(111111);
    }
}
