/*
 * Confirms a login that was started by scanning a code. initData takes the token after the first
 * '=' in the scanned text and picks the login endpoint whose url appears in that text. The submit
 * button then posts the stored phone number and the token to that endpoint. Network results arrive
 * off the main thread and go through runOnUiThread before the loading popup or toasts are touched.
 * Success or cancel closes this screen along with any open CaptureActivity, and onDestroy cancels
 * the request by its tag.
 */
package com.project.shuzihulian.lezhanggui.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.AllowLoginBean;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class AllowScanningLoginActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Token sent as nostr: everything after the first '=' of the scanned text.
     */
    private String mNostr;
    /**
     * Base url of the matched endpoint; it stays null when nothing matches, and the submit handler
     * reports that as a failed login.
     */
    private String mLoginUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_allow_scanning_login;
    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        setTitle("扫码结果");
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("扫码登录");
        // For "k=v=w" equalsIndex is 1 and keyLength is also 1, so mNostr becomes "v=w"; only the
        // first '=' splits the text.
        int equalsIndex = result.indexOf("=");
        int keyLength = result.substring(0, equalsIndex).length();
        mNostr = result.substring(keyLength + 1, result.length());
        AllowLoginBean.DataBean yunBean = null;
        AllowLoginBean allowLoginBean = (AllowLoginBean) intent.getSerializableExtra("data");
        List<AllowLoginBean.DataBean> listData = allowLoginBean.data;
        for (int i = 0; i < listData.size(); i++) {
            AllowLoginBean.DataBean dataBean = listData.get(i);
            String url = dataBean.url;
            // This is a plain substring test, and the loop does not stop at a match, so if several
            // urls match, the last one in the list wins.
            if (result.contains(url)) {//寻找云台
                mLoginUrl = url;
                yunBean = dataBean;
                tvName.setText(yunBean.name + "确认登录");
                btnSubmit.setText("登录" + yunBean.name);
            }
        }

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (mLoginUrl == null) {
            Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_LONG).show();
            return;
        }
        PopuLoadingUtils.getInstance(this).showPopuLoading("正在登录中...", getView());
        Map<String, String> requestMap = new HashMap<String, String>();
        String phone = SPUtils.getString(SPUtils.phone);
        requestMap.put("phone", phone);
        requestMap.put("nostr", mNostr);//二维码id
        // The tag Constant.ALLOW_SCANNING is what onDestroy uses to cancel this call; the path is
        // appended to the matched base url.
        OkHttpUtils.getInstance().postAsynHttp(Constant.ALLOW_SCANNING, this, mLoginUrl + "/findUserNameAndPassword", requestMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the activity is not in the foreground, the popup and toast are left
                        // alone.
                        if (!AppUtils.isForeground(AllowScanningLoginActivity.this.activity)) {
                            return;
                        }
                        PopuLoadingUtils.getInstance(AllowScanningLoginActivity.this).dismissPopu();
                        Toast.makeText(AllowScanningLoginActivity.this, "登录失败，请重试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The platform answers a refused login with a code other than 200 in the body.
                boolean loggedIn;
                try {
                    // The check short-circuits, so a non-2xx status fails without reading the
                    // body; a body that is not JSON fails through the catch.
                    loggedIn = response.isSuccessful() && new JSONObject(response.body().string()).optInt("code") == 200;
                } catch (JSONException e) {
                    loggedIn = false;
                }
                final boolean success = loggedIn;
                // The response is closed before switching threads, so the runnable only sees the
                // computed boolean.
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(AllowScanningLoginActivity.this.activity)) {
                            return;
                        }
                        PopuLoadingUtils.getInstance(AllowScanningLoginActivity.this).dismissPopu();
                        if (!success) {
                            Toast.makeText(AllowScanningLoginActivity.this, "登录失败，请重试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(AllowScanningLoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                        //登录成功后关闭这两个页面
                        ActivityManager.getInstance().finshActivities(CaptureActivity.class);
                        finish();
                    }
                });
            }
        });


    }

    @OnClick(R.id.tv_cancel)
    public void onClicked() {
        Toast.makeText(this, "取消了登录", Toast.LENGTH_LONG).show();
        // Cancel closes the scanner and this screen just as success does, but sends no request.
        ActivityManager.getInstance().finshActivities(CaptureActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes cancelRequest the same tag that onViewClicked gave the login call.
        OkHttpUtils.getInstance().cancelRequest(Constant.ALLOW_SCANNING);
    }
}
