/*
 * Shows one withdrawal record. The store id, withDrawId and code from the launching Intent are
 * posted to the withDrawDetail endpoint, and the returned "data" object fills five text views with
 * its withdrawMoney, withdrawTime, getMoneyCount, withdrawCost and getMoneyTime values. The
 * network callback passes its result to a main-looper handler before any view is touched. onStop
 * removes the loading popup and any queued handler work, and onDestroy cancels the request by its
 * Constant.GIVE_DETAILS tag.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_tixian_time)
    TextView tvTixianTime;
    @BindView(R.id.tv_getMoneyCount)
    TextView tvGetMoneyCount;
    @BindView(R.id.tv_withdrawCost)
    TextView tvWithdrawCost;
    @BindView(R.id.tv_getMoneyTime)
    TextView tvGetMoneyTime;
    /**
     * These are filled from the Intent in init and sent unchanged as request parameters. When the
     * extra is absent, code keeps -1 and is sent as the string "-1".
     */
    private String storeId="";
    private String withDrawId="";
    private int code=-1;

    /**
     * Bound to the main looper so the response runnables can update views; onStop clears its
     * queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void init() {
        storeId=getIntent().getStringExtra("storeId");
        withDrawId=getIntent().getStringExtra("withDrawId");
        code=getIntent().getIntExtra("code",-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_give_details;
    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        setTitle("提现记录");
    }

    @Override
    public void initData() {

        getGiveDetailsMessage();
    }

    /**
     * Needs init to have set the three parameters first. The request is tagged
     * Constant.GIVE_DETAILS so that onDestroy can cancel it.
     */
    private void getGiveDetailsMessage(){
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("withDrawId",withDrawId);
        map.put("code",code+"");
        OkHttpUtils.getInstance().postAsynHttp(Constant.GIVE_DETAILS, this, UrlUtils.PATH + "withDrawDetail", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On failure the error is only logged, and the views keep their layout text.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.e("获取提现详情失败",String.valueOf(e.getMessage()));
                        } catch (Exception e1) {

                        }
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept in a final local and reused
                // both for messageHandle and for the JSON parse below.
                final String body = response.body().string();
                final String info = OkHttpUtils.getInstance().messageHandle(GiveDetailsActivity.this, body);
                LogUtil.e("提现详情获取成功",body);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is shown when messageHandle returns an empty string or the
                            // no-data text.
                            if (!TextUtils.isEmpty(info)) {
                                if(!info.equals("无数据")){
                                    try {
                                        JSONObject jsonObject=new JSONObject(body).getJSONObject("data");
                                        // All five getString calls run before any setText, so a
                                        // missing key throws JSONException and leaves every view
                                        // unchanged.
                                        String getMoneyCount=jsonObject.getString("getMoneyCount");
                                        String withdrawCost=jsonObject.getString("withdrawCost");
                                        String withdrawTime=jsonObject.getString("withdrawTime");
                                        String withdrawMoney=jsonObject.getString("withdrawMoney");
                                        String getMoneyTime=jsonObject.getString("getMoneyTime");
                                        tvTotalMoney.setText(withdrawMoney);
                                        // withdrawTime must be a numeric timestamp. A non-number
                                        // throws NumberFormatException after the total is already
                                        // set, so the later views keep their old text.
                                        tvTixianTime.setText(DateUtils.changeTime2(Long.parseLong(withdrawTime)));
                                        tvGetMoneyCount.setText("￥"+getMoneyCount);
                                        tvWithdrawCost.setText("￥" + withdrawCost);
                                        // An empty getMoneyTime is shown as the failure label
                                        // instead of a formatted date.
                                        if(TextUtils.isEmpty(getMoneyTime)){
                                            tvGetMoneyTime.setText("提现失败");
                                        }else {
                                            tvGetMoneyTime.setText(DateUtils.changeTime3(Long.parseLong(getMoneyTime)));
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    } catch (NumberFormatException e1) {
                                        e1.printStackTrace();
                                    }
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
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            // Drops any result runnables still queued so they do not run after the screen has
            // stopped.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelRequest(Constant.GIVE_DETAILS);
    }
}
