/*
 * Drives the home screen: it shows the logged-in person's store and role, today's income, order
 * and refund counts, and a grid of shortcut labels that open other screens. `initViews` parses the
 * saved login record, sets up views and a handler, and then starts the first fetch.
 * `getOrderMessage` and `getHdStatus` hand their replies to that handler by message code, and the
 * handler updates the counts or rebuilds the grid. The show/hide state of the figures lives in
 * SPUtils and is restored in `initViews`. Data is fetched again on resume, when the fragment is
 * shown again, on pull-to-refresh, on retry and on a new-payment event.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseFragment;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.HomeAdapter;
import com.project.shuzihulian.lezhanggui.bean.HomeBean;
import com.project.shuzihulian.lezhanggui.bean.HomeRedStatusBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.event.RedGuideEvent;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.bill.ReconciliationsActivtiy;
import com.project.shuzihulian.lezhanggui.ui.home.my.CustomerServiceActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.MyActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.UserInformationActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan.JieSuanRecordActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageListActivity;
import com.project.shuzihulian.lezhanggui.ui.redpacket.CashierRedPacketActivity;
import com.project.shuzihulian.lezhanggui.ui.shop.ShopListActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUpdateUtils;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.project.shuzihulian.lezhanggui.utils.WeakHanlder;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.img_hide_or_visi)
    ImageView imgHideOrVisi;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_refund_number)
    TextView tvRefundNumber;
    @BindView(R.id.tv_member_recharge)
    TextView tvMemberRecharge;
    @BindView(R.id.img_scanning)
    ImageView imgScanning;
    @BindView(R.id.rela_service_error)
    RelativeLayout relaServiceError;
    @BindView(R.id.refresh_home)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.lin_roder)
    LinearLayout llOrder;

    /**
     * Parsed once in `initViews` from the saved login JSON. Both requests and the grid builder
     * read its data.
     */
    private LoginBean loginInfo;
    /**
     * True means the figures are shown in plain text. `initViews` overwrites it from preferences
     * and `priceHideOrVisi` flips it.
     */
    private boolean isVisiHomeMessage = true;
    @SuppressLint("HandlerLeak")
    private WeakHanlder handler;

    @Override
    @SuppressLint("HandlerLeak")
    public void initViews() {
        // Registering lets `newShoukuanMessage` receive posted String events.
        EventBus.getDefault().register(this);
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO),LoginBean.class);
        Typeface forNumber = Typeface.createFromAsset(getActivity().getAssets(), "fonnts/DINOT-BOLD.TTF");
        tvTodayIncome.setTypeface(forNumber);
        tvTodayIncome.setText("0");
        // A missing or empty `isStandard` is treated as Y: Y is written back to the login object
        // and the full name is shown. N shows the store name, and any other value leaves `tvStore`
        // unchanged.
        if(loginInfo.data.isStandard != null && !TextUtils.isEmpty(loginInfo.data.isStandard)) {
            if (loginInfo.data.isStandard.equalsIgnoreCase("N")) {
                tvStore.setText(loginInfo.data.storeName);
            } else if (loginInfo.data.isStandard.equalsIgnoreCase("Y")) {
                tvStore.setText(loginInfo.data.fullName);
            }
        } else {
            loginInfo.data.isStandard = "Y";
            tvStore.setText(loginInfo.data.fullName);
        }
        String personSellerRole = loginInfo.data.name;
        String role = loginInfo.data.role;
        // Codes 101, 102 and 105 append a fixed role label and pick an icon. Codes 103 and 104
        // append the role text from the login record, so a role of X gives the name followed by "
        // (X)". Any other code keeps the bare name and the layout's default icon.
        switch (loginInfo.data.code){
            case 101:
                ivIcon.setImageResource(R.mipmap.wo_dy);
                personSellerRole += " (收银员)";
                break;
            case 102:
                ivIcon.setImageResource(R.mipmap.wo_zz);
                personSellerRole += " (组长)";
                break;
            case 103:
                ivIcon.setImageResource(R.mipmap.wo_dz);
                personSellerRole += " ("+role+")";

                break;
            case 104:
                ivIcon.setImageResource(R.mipmap.wo_kj);
                personSellerRole += " ("+role+")";
                break;
            case 105:
                ivIcon.setImageResource(R.mipmap.wo_sh);
                personSellerRole += " (商户)";
                break;
            default:
                break;
        }
        // Three columns, so the eight-or-fewer labels from `initRecyclerViewData` fill two or
        // three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is built over `mList`, which `initRecyclerViewData` clears and refills. The
        // adapter must exist before that first call, because the call ends with `setData` on it.
        mHomeAdapter = new HomeAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mHomeAdapter);
        mHomeAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, int position) {
                // The clicked position is mapped back to its label, and `goPage` switches on that
                // text.
                final String s = mHomeAdapter.getData().get(position);
                goPage(s);
            }
        });
        initRecyclerViewData();
        tvName.setText(personSellerRole);
        getView().findViewById(R.id.img_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //客服
                startActivity(new Intent(getContext(), CustomerServiceActivity.class));
            }
        });

        imgHideOrVisi.setImageResource(isVisiHomeMessage?R.mipmap.yanjing:R.mipmap.yanjing2);
        // The saved choice replaces the field's default; when no choice has been saved, the
        // figures are shown.
        isVisiHomeMessage = SPUtils.getBoolean(SPUtils.IS_VISI_HOME_MESSSAGE,true);
        if(isVisiHomeMessage){
            // With the password variation the TextView masks its text, and with the
            // visible-password variation it shows it plainly. Switching input type therefore hides
            // or reveals the figures without changing the text.
            tvTodayIncome.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvOrderNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvRefundNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            tvTodayIncome.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvOrderNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvRefundNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        imgHideOrVisi.setImageResource(!isVisiHomeMessage?R.mipmap.yanjing2:R.mipmap.yanjing);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderMessage();
                getHdStatus();
            }
        });

        handler = new WeakHanlder(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies that arrive while the activity is not in the foreground are dropped; a
                // later resume or show fetches again.
                if(!AppUtils.isForeground(getActivity())){
                    return;
                }
                switch (msg.what){
                    // Code 1 means the home-data request failed: show the error panel and stop
                    // both spinners. The null checks cover a reply that arrives after the views
                    // were cleared.
                    case 1:
                        if( relaServiceError ==null || refreshLayout == null){
                            return;
                        }
                        relaServiceError.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                        break;
                    case 2:
                        // 更新UI
                        String json = (String) msg.obj;
                        if(refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                        // An empty result from `messageHandle` is treated like a failure and shows
                        // the error panel.
                        String data = OkHttpUtils.getInstance().messageHandle(getActivity(),json);
                        if(!TextUtils.isEmpty(data) && relaServiceError != null) {
                            relaServiceError.setVisibility(View.GONE);
                            HomeBean homeBean = GsonUtils.getInstance().fromJson(data, HomeBean.class);
                            Typeface forNumber = Typeface.createFromAsset(getActivity().getAssets(), "fonnts/DINOT-BOLD.TTF");
                            tvTodayIncome.setTypeface(forNumber);
                            tvTodayIncome.setText(""+homeBean.data.sumReceivedMoney);
                            tvOrderNumber.setText(""+homeBean.data.allCount);
                            tvRefundNumber.setText(""+homeBean.data.refundCount);
                        }else {
                            if(relaServiceError != null) {
                                relaServiceError.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Code 3 means the status fetch failed. Nothing changes, so the grid and
                    // `mPersonBlack` keep their last values.
                    case 3:
                        break;
                    // Code 4 applies a status reply: it sets `mPersonBlack`, stores the red-packet
                    // switch and rebuilds the grid. The rebuild adds or drops the 收银红包 item
                    // according to that switch.
                    case 4:
                        String data1 = (String) msg.obj;
                        data1 = OkHttpUtils.getInstance().messageHandle(getActivity(), data1);
                        if (!TextUtils.isEmpty(data1) && relaServiceError != null) {
                            HomeRedStatusBean homeRedStatusBean = GsonUtils.getInstance().fromJson(data1, HomeRedStatusBean.class);
                            mPersonBlack = homeRedStatusBean.data.personBlack;
                            String activitySwitch = homeRedStatusBean.data.activitySwitch;
                            SPUtils.saveString(SPUtils.ACTIVITYSWITCH, activitySwitch);//收银红包总开关
                            initRecyclerViewData();
                        }
                        break;
                }
            }
        };
        // First fetch, once the handler that takes its reply exists. Later fetches come from
        // onResume, onHiddenChanged, pull-to-refresh and the retry button.
        getOrderMessage();

        tvTodayIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The income figure and the order row post the same String event, so both act the
                // same way for any subscriber.
                EventBus.getDefault().post("切换到账单界面");
            }
        });

        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("切换到账单界面");
            }
        });
    }

    /**
     * Matches on the visible label text. If a label in `initRecyclerViewData` is renamed without
     * changing this switch, its item falls to default and does nothing.
     */
    private void goPage(String pItem) {
        switch (pItem){
            case "商城订单":
                startActivity(new Intent(getActivity(), ShopListActivity.class));
                break;
            case "对账中心":
                startActivity(new Intent(getActivity(), ReconciliationsActivtiy.class));
                break;
            case "扫码退款":
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("CODE_TYPE","退款");
                startActivity(intent);
                break;
            case "划款记录":
                startActivity(new Intent(getActivity(), JieSuanRecordActivity.class));
                break;
            case "员工管理":
                startActivity(new Intent(getActivity(), StaffManageListActivity.class));
                break;
            case "收银红包":
                // `mPersonBlack` stays null until a status reply arrives. Until then this item
                // shows the toast instead of opening the screen.
                if("0".equals(mPersonBlack)) {
                    startActivity(new Intent(getActivity(), CashierRedPacketActivity.class));
                } else {
                    ToastUtils.showToast("状态异常，请联系所属服务商");
                }
                break;
            case "个人中心":
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;
            default:
                break;
        }
    }

    private HomeAdapter mHomeAdapter;
    private ArrayList<String> mList = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private String mPersonBlack;
    /**
     * Clears and rebuilds the list on every call, so repeated rebuilds from the handler never
     * duplicate items. For example, code 101 with switch 1 gives four items: 对账中心, 收银红包, 个人中心,
     * 商城订单. Any other code with channel 4 and the switch off gives five items: 对账中心, 扫码退款, 员工管理,
     * 个人中心, 商城订单.
     */
    private void initRecyclerViewData(){
        mList.clear();
        mList.add("对账中心");
        if("1".equals(SPUtils.getString(SPUtils.ACTIVITYSWITCH))){
            mList.add("收银红包");
            //显示一次  收银红包插画，下次去除掉
            if(!"1".equals(SPUtils.getString("red_first"))){
                EventBus.getDefault().post(new RedGuideEvent());
            }
        }
        if(loginInfo.data.code == 101){
            mList.add("个人中心");
        } else {
            mList.add("扫码退款");
            if(!SPUtils.getString(SPUtils.LOGIN_CURRENTCHANNEL).equals("4")) {
                mList.add("划款记录");
            }
            mList.add("员工管理");
            mList.add("个人中心");
        }
        mList.add("商城订单");
        mHomeAdapter.setData(mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Shows the spinner before fetching; handler codes 1 and 2 turn it off.
        refreshLayout.setRefreshing(true);
        getOrderMessage();
        AppUpdateUtils.start(getActivity());
        // Unlike `onHiddenChanged`, resuming also refreshes the red-packet status, and with it the
        // grid.
        getHdStatus();
    }

    private void getHdStatus() {
        Map<String,String> map = new HashMap<>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        // Tag 61 matches cancelRequest(Constant.GET_RED_PACKET_STATUS) in onDestroyView.
        OkHttpUtils.getInstance().getAsynHttp(Constant.GET_RED_PACKET_STATUS, getActivity(), UrlUtils.PATH + "redPacket/getSwitch", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here in the callback, so only the text string is passed
                // to the handler.
                String json = response.body().string();
                LogUtil.e("首页数据=",json);
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.obj = json;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; being hidden does nothing.
        if(hidden){
            return;
        }
        refreshLayout.setRefreshing(true);
        getOrderMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newShoukuanMessage(String str){
        // Every posted String reaches this method, but only this exact text triggers a refresh.
        if(str.equals("有收款新消息")){
            refreshLayout.setRefreshing(true);
            getOrderMessage();
        }
    }

    /**
     * 金额显示、隐藏
     */
    @OnClick(R.id.img_hide_or_visi)
    public void priceHideOrVisi(){
        // Each tap flips masking on all three figures together, then swaps the eye icon to match.
        if(isVisiHomeMessage){
            tvTodayIncome.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvOrderNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvRefundNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isVisiHomeMessage = false;
        }else{
            isVisiHomeMessage = true;
            tvTodayIncome.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvOrderNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvRefundNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        imgHideOrVisi.setImageResource(isVisiHomeMessage?R.mipmap.yanjing:R.mipmap.yanjing2);

        // Saved so the next `initViews` restores the same state.
        SPUtils.saveBoolean(SPUtils.IS_VISI_HOME_MESSSAGE,isVisiHomeMessage);
    }

    /**
     * 重新加载
     */
    @OnClick(R.id.service_again)
    public void loadAgain(){
        // Retry reruns both fetches but, unlike resume, does not show the spinner first.
        getOrderMessage();
        getHdStatus();
    }

    /**
     * 会员充值
     */
    @OnClick(R.id.tv_member_recharge)
    public void memberRecharge(){
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("CODE_TYPE","扫码充值");
        startActivity(intent);
    }
    /**
     * 扫码登录
     */
    @OnClick(R.id.img_scanning)
    public void scanningLogin(){
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("CODE_TYPE","扫码登录");
        startActivity(intent);
    }
    /**
     * 个人事件
     */
    @OnClick(R.id.img_head)
    public void consMyInfo(){
        startActivity(new Intent(getActivity(), UserInformationActivity.class));
    }

   /**
     * 刷新数据
     */
    private void getOrderMessage(){
        final Map<String,String> mapa = new HashMap<String,String>();
        // `sellerId` comes from a separately saved value, not from the login record as the other
        // three fields do.
        mapa.put("sellerId", SPUtils.getString(SPUtils.SOTRE_ID));
        mapa.put("personId", loginInfo.data.personInfoId);
        mapa.put("storeId", loginInfo.data.storeId);
        mapa.put("code",""+loginInfo.data.code);
        // Tag 5 matches cancelRequest(Constant.GETINDEXPAGE_REQUEST) in onDestroyView.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GETINDEXPAGE_REQUEST, getActivity(), UrlUtils.PATH + "indexPageNew", mapa, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();
                LogUtil.e("首页数据=",json);
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = json;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onStop() {
        PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
        // Drops queued replies so none reach the views while the fragment is stopped. Requests
        // still running can post new replies, and the foreground check in the handler filters
        // those.
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels by tag, alongside the `UPDATE` tag, so that no callback posts to the handler for
        // a fragment whose views are gone.
        OkHttpUtils.getInstance().cancelRequest(Constant.GETINDEXPAGE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.UPDATE);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RED_PACKET_STATUS);
    }
}
