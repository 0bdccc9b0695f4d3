/*
 * Runs a three-step store-creation wizard in which three step fragments share one FrameLayout, and
 * each step change arrives as an EventBus event rather than a direct call. A
 * CreateStoreStepOneBean moves the wizard to step two and a CreateStoreStepTwoBean moves it to
 * step three. A CreateStoreStepThreeBean merges all three beans with the cached login data into
 * one form posted to saveOrUpdateStore. The String events "0" and "1" move back a step, and both
 * back handlers post them according to currentIndex. EventBus registration in initViews is paired
 * with unregistration in onDestroy.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepOneBean;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepThreeBean;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepTwoBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateStoreActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.frame_step)
    FrameLayout frameStep;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Holds the step fragments in wizard order, so a list index is the step position that
     * showFragment, the indicator handlers and the back handlers all use.
     */
    private List<Fragment> fragmentList;
    /**
     * Starts at 0 to match the step-one fragment that initViews adds and shows.
     */
    private int currentIndex = 0;//记录上一次选中的位置
    /**
     * Parsed once in init; read again at submission for isStandard and sellerId.
     */
    private LoginBean loginBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_store;
    }

    @Override
    public void init() {
        // The submission path dereferences loginBean.data, so a login record must already be
        // stored under LOGIN_INFO before this screen opens.
        String loginReturn = SPUtils.getString(SPUtils.LOGIN_INFO);
        loginBean = GsonUtils.getInstance().fromJson(loginReturn, LoginBean.class);
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        fragmentList = new ArrayList<>();
        // The subscriber methods below use ThreadMode.MAIN, so their view updates run on the main
        // thread whichever thread posted the event.
        EventBus.getDefault().register(this);
        tvTitle.setText("创建门店");
        setStatusBarColor(R.color.transparent);

        fm = getSupportFragmentManager(); // 获取fragment管理者对象
        // Only step one is added here; steps two and three are added by showFragment the first
        // time they are shown.
        ft = fm.beginTransaction();// 开启事物对象
        StepOneFragment stepOneFragment = new StepOneFragment();
        StepTwoFragment stepTwoFragment = new StepTwoFragment();
        StepThreeFragment stepThreeFragment = new StepThreeFragment();
        fragmentList.add(stepOneFragment);
        fragmentList.add(stepTwoFragment);
        fragmentList.add(stepThreeFragment);
        ft.add(R.id.frame_step, stepOneFragment);
        ft.show(stepOneFragment).commit();

        // Posts a fixed cityNm under tag 11111, which onDestroy cancels; the reply body is only
        // logged and failures are ignored.
        Map<String, String> map = new HashMap<>();
        map.put("cityNm", "宜春市");
        OkHttpUtils.getInstance().postAsynHttp(11111, this,
                UrlUtils.PATH + "getAreaCode", map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("区=", response.body().string());
                    }
                });
    }

    /**
     * 设置当前选中的Fragment
     */
    private void showFragment(int position) {
        // A new transaction is opened on every call because a committed transaction cannot be
        // reused; when position equals currentIndex nothing is committed.
        ft = fm.beginTransaction(); //获取Fragment事物
        if (position != currentIndex) {
            // target is the fragment at position, which gets shown. current is the one at
            // currentIndex, which gets hidden.
            Fragment target = fragmentList.get(position);
            Fragment current = fragmentList.get(currentIndex);
            // Example: the first move from 0 to 1 finds step two not yet added, so it hides step
            // one and adds step two; a later move back to 0 finds step one added and uses
            // hide/show.
            if (!target.isAdded()) {
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state was saved, for example when an event arrives while it is stopped.
                ft.hide(current).add(R.id.frame_step,target).commitAllowingStateLoss();
            } else {
                ft.hide(current).show(target).commitAllowingStateLoss();
            }
        }
        currentIndex = position;
    }

    @Override
    public void initData() {

    }

    /**
     * Keeps the latest step-one data; a step one submitted again after going back replaces it.
     */
    CreateStoreStepOneBean storeStepOneBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStepOneMessage(CreateStoreStepOneBean storeStepOneBean) {
        this.storeStepOneBean = storeStepOneBean;
        tvStep1.setBackgroundResource(R.mipmap.y);
        tvStep1.setTextColor(getResources().getColor(R.color.title_color));
        tv1.setTextColor(getResources().getColor(R.color.white));
        tvStep2.setBackgroundResource(R.mipmap.y);
        tvStep2.setTextColor(getResources().getColor(R.color.title_color));
        tv2.setTextColor(getResources().getColor(R.color.white));
        tvStep3.setBackgroundResource(R.mipmap.y2);
        tvStep3.setTextColor(getResources().getColor(R.color.white));
        tv3.setTextColor(getResources().getColor(R.color.cAFACF8));
        showFragment(1);
    }

    CreateStoreStepTwoBean storeStepTwoBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStepTwoMessage(CreateStoreStepTwoBean storeStepTwoBean) {
        // All three indicators are set to reached before showing step three.
        this.storeStepTwoBean = storeStepTwoBean;
        tvStep1.setBackgroundResource(R.mipmap.y);
        tvStep1.setTextColor(getResources().getColor(R.color.title_color));
        tv1.setTextColor(getResources().getColor(R.color.white));
        tvStep2.setBackgroundResource(R.mipmap.y);
        tvStep2.setTextColor(getResources().getColor(R.color.title_color));
        tv2.setTextColor(getResources().getColor(R.color.white));
        tvStep3.setBackgroundResource(R.mipmap.y);
        tvStep3.setTextColor(getResources().getColor(R.color.title_color));
        tv3.setTextColor(getResources().getColor(R.color.white));
        showFragment(2);
    }

    private CreateStoreStepThreeBean storeStepThreeBean;

    /**
     * Bound to the main looper because OkHttp callbacks run on a background thread, so every view
     * and toast update is posted through it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStepTwoMessage(CreateStoreStepThreeBean storeStepThreeBean) {
        this.storeStepThreeBean = storeStepThreeBean;
        if (storeStepOneBean != null && storeStepTwoBean != null && this.storeStepThreeBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("storeName", storeStepOneBean.storeName);
            map.put("storePhone", storeStepOneBean.storePhone);
            map.put("stoeAreaCod", storeStepOneBean.areaCode);
            // Joins the three names with '-', e.g. a province, 宜春市 and a district become
            // "province-宜春市-district".
            map.put("storeAddress", storeStepOneBean.provinceName + '-' + storeStepOneBean.cityName
                    + '-' + storeStepOneBean.areaName);
            map.put("storeAddressInfo", storeStepOneBean.storeAddressDetails);
            map.put("linkUser", storeStepOneBean.storePersonInCharge);
            map.put("linkUserPhone", storeStepOneBean.storePersonInChargePhone);
            // "对公" maps to "0" and "对私" to "1"; any other settlementType leaves settleSign out of
            // the form.
            switch (storeStepTwoBean.settlementType) {
                case "对公":
                    map.put("settleSign", "0");
                    break;
                case "对私":
                    map.put("settleSign", "1");
                    break;
            }
            map.put("wcLbnkNo", storeStepTwoBean.lbnkNo);
            map.put("bankNo", storeStepTwoBean.bankCardNumber);
            map.put("bankUserName", storeStepTwoBean.openAccountName);
            map.put("pmcArea", storeStepTwoBean.bankProvinceName + '-'
                    + storeStepTwoBean.bankCityName + '-' + storeStepTwoBean.bankAreaName);
            map.put("bankName", storeStepTwoBean.bank);
            map.put("subBranch", storeStepTwoBean.subBranchName);
            // The match ignores case. "N" sends only the bank card photo and "Y" sends all four
            // photos; any other isStandard value sends no photo.
            if (loginBean.data.isStandard.equalsIgnoreCase("N")) {
                map.put("bankPhoto", this.storeStepThreeBean.bankPhoto);
            } else if (loginBean.data.isStandard.equalsIgnoreCase("Y")) {
                map.put("bankPhoto", this.storeStepThreeBean.bankPhoto);// 银行卡照片
                map.put("storePhoto", this.storeStepThreeBean.storePhoto);// 门店照片
                map.put("scenePhoto", this.storeStepThreeBean.scenePhoto);// 门头照片
                map.put("cashierPhoto", this.storeStepThreeBean.cashierPhoto);// 收银台照片
            }
            map.put("sellerId", loginBean.data.sellerId);

            // Both callbacks return before dismissing when the activity is finishing. A reply that
            // comes while the user is away is still applied, so the outcome is not lost.
            PopuLoadingUtils.getInstance(this).showPopuLoading("提交中...", frameStep);
            // Tag 1111 lets onDestroy cancel this request if the activity is destroyed first.
            OkHttpUtils.getInstance().postAsynHttp(1111, this,
                    UrlUtils.PATH + "saveOrUpdateStore", map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity.isFinishing()) return;
                                    PopuLoadingUtils.getInstance(CreateStoreActivity.this).dismissPopu();
                                    ToastUtils.showToast("网络异常，请稍候再试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the background thread before posting, since
                            // string() does I/O and the body can be consumed only once.
                            final String string = response.body().string();
                            Log.e("111111111111111", string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity.isFinishing()) return;
                                    PopuLoadingUtils.getInstance(CreateStoreActivity.this).dismissPopu();
                                    try {
                                        JSONObject object = new JSONObject(string);
                                        // Codes 200 and 300 open the success screen. 400 clears
                                        // the JPush tags, finishes every activity, stops the
                                        // Bluetooth service and opens login. 600 shows the server
                                        // message, and any other code shows a generic failure.
                                        if (object.getString("code").equals("200")
                                                || object.getString("code").equals("300")) {
                                            startActivity(new Intent(CreateStoreActivity.this,
                                                    CreateStoreSuccessActivity.class));
                                        } else if (object.getString("code").equals("400")) {
                                            ToastUtils.showToast(object.getString("message"));
                                            JPushInterface.setTags(CreateStoreActivity.this,
                                                    null, null);
                                            ActivityManager.getInstance().finshAllActivities();
                                            stopService(new Intent(CreateStoreActivity.this,
                                                    BluetoothConnectService.class));
                                            Intent intent = new Intent(CreateStoreActivity.this,
                                                    LoginActivity.class);
                                            startActivity(intent);
                                        } else if (object.getString("code").equals("600")) {
                                            ToastUtils.showToast(object.getString("message"));
                                        } else {
                                            ToastUtils.showToast("提交失败，请重新提交");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
        }else{
            ToastUtils.showToast("请填写完整的信息");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStep(String changeStep) {
        switch (changeStep) {
            case "1":
                tvStep1.setBackgroundResource(R.mipmap.y);
                tvStep1.setTextColor(getResources().getColor(R.color.title_color));
                tv1.setTextColor(getResources().getColor(R.color.white));
                tvStep2.setBackgroundResource(R.mipmap.y);
                tvStep2.setTextColor(getResources().getColor(R.color.title_color));
                tv2.setTextColor(getResources().getColor(R.color.white));
                tvStep3.setBackgroundResource(R.mipmap.y2);
                tvStep3.setTextColor(getResources().getColor(R.color.white));
                tv3.setTextColor(getResources().getColor(R.color.cAFACF8));
                showFragment(1);
                break;
            case "0":
                tvStep1.setBackgroundResource(R.mipmap.y);
                tvStep1.setTextColor(getResources().getColor(R.color.title_color));
                tv1.setTextColor(getResources().getColor(R.color.white));
                tvStep2.setBackgroundResource(R.mipmap.y2);
                tvStep2.setTextColor(getResources().getColor(R.color.white));
                tv2.setTextColor(getResources().getColor(R.color.cAFACF8));
                tvStep3.setBackgroundResource(R.mipmap.y2);
                tvStep3.setTextColor(getResources().getColor(R.color.white));
                tv3.setTextColor(getResources().getColor(R.color.cAFACF8));
                showFragment(0);
                break;
        }
    }

    @OnClick(R.id.img_back)
    public void clcikBack() {
        switch (currentIndex) {
            case 0:
                finish();
                break;
            case 1:
                EventBus.getDefault().post("0");
                break;
            case 2:
                EventBus.getDefault().post("1");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        switch (currentIndex) {
            case 0:
                finish();
                break;
            case 1:
                EventBus.getDefault().post("0");
                break;
            case 2:
                EventBus.getDefault().post("1");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further step events during teardown; the pending request tags
        // are then cancelled so their callbacks do not run afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        OkHttpUtils.getInstance().cancelRequest(11111);
        OkHttpUtils.getInstance().cancelRequest(1111);
        OkHttpUtils.getInstance().cancelRequest(2222);
    }
}
