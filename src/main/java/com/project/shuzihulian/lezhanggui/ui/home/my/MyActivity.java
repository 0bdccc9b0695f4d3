/*
 * Drives the account ("my") screen for the five role codes 101 to 105 carried in the stored login
 * record. initViews parses that record into loginBean and picks the menu list, avatar, name suffix
 * and header visibility by code. It then fills a four-column grid and loads the store and staff
 * counts, again on each pull-to-refresh. A grid tap is routed first by position and then by code,
 * either to another screen or to a server call: income status, withdrawal opening or e-signature
 * status. Every call carries a tag that onDestroy cancels, and its OkHttp callback posts UI work
 * through the main-thread handler, checking foreground state first in most paths.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.MyRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.MyMessageBean;
import com.project.shuzihulian.lezhanggui.bean.SignBean;
import com.project.shuzihulian.lezhanggui.bean.TiXianBean;
import com.project.shuzihulian.lezhanggui.bean.UserCenterBean;
import com.project.shuzihulian.lezhanggui.recyclerview.MyDecoration;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.my.broadcast.BroadcastSettingActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan.JieSuanRecordActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.printer.PrinterActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.ui.home.tixian.TiXianResultActivity;
import com.project.shuzihulian.lezhanggui.ui.home.tixian.ToDayIncomeActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DialogHintListener;
import com.project.shuzihulian.lezhanggui.utils.DialogHintUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.MaterialDialogUtils;
import com.project.shuzihulian.lezhanggui.utils.MessageUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method and the click listener read loginBean, so none of them may run before
 * initViews has set it.
 */
public class MyActivity extends BaseActivity {
    @BindView(R.id.img_my_pic)
    ImageView imgMyPic;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_message_left)
    TextView tvMessageLeft;
    @BindView(R.id.tv_message_right)
    TextView tvMessageRight;
    /**
     * The header block that holds the count texts; only codes 101, 102 and 103 change its
     * visibility, and 104 and 105 keep the layout's setting.
     */
    @BindView(R.id.lin)
    LinearLayout linearLayout;
    /**
     * Separator between the two count texts, hidden only for code 103, where just the staff count
     * is shown.
     */
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.img_back)
    ImageView ivBack;

    @BindView(R.id.my_recycler)
    RecyclerView myRecycler;

    @BindView(R.id.refresh_center)
    SwipeRefreshLayout refreshLayout;
    /**
     * Parsed once in initViews from the JSON saved under SPUtils.LOGIN_INFO; changes made to it
     * here, such as the isStandard default, stay in memory and are not written back.
     */
    private LoginBean loginBean;
    /**
     * OkHttp runs its callbacks on a worker thread, so all view and dialog work is posted through
     * this main-looper handler; onStop empties its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void init() {

    }

    /**
     * Order matters: loginBean must be parsed before the role switch, and the grid, adapter and
     * refresh listener must be set up before the first getUserCenterMessage call, whose callback
     * stops the refresh spinner.
     */
    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Initialised here because every network callback below reports errors through
        // ToastUtils.showToast.
        ToastUtils.init(this);
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        // Store-name header: "N" shows storeName and "Y" shows fullName, ignoring case. Any other
        // non-empty value leaves the text as the layout set it.
        if (!TextUtils.isEmpty(loginBean.data.isStandard)) {
            if (loginBean.data.isStandard.equalsIgnoreCase("N")) {
                tvStoreName.setText(loginBean.data.storeName);
            }else if(loginBean.data.isStandard.equalsIgnoreCase("Y")){
                tvStoreName.setText(loginBean.data.fullName);
            }
        } else {
            // An empty or null isStandard is treated as "Y", so fullName is shown; the default
            // only lives in this in-memory bean.
            loginBean.data.isStandard="Y";
            tvStoreName.setText(loginBean.data.fullName);
        }
        String name = loginBean.data.name;
        String role = loginBean.data.role;
        // Stays null when the code is outside 101 to 105. Then the grid is hidden and the method
        // returns before the refresh listener and the first count request are set up.
        List<MyMessageBean> list = null;
        // Builds the name line from the code. For example, with name "abc" and code 101 the text
        // is "abc (收银员)". With code 103 or 104 and role "xyz" it is "abc (xyz)", so for those two
        // codes the label comes from the server's role field.
        switch (loginBean.data.code) {
            case 101://收银员
                list = MessageUtils.getMyCashierMessageList();
                imgMyPic.setImageResource(R.mipmap.wo_dy);
                name += " (收银员)";
                // Codes 101 and 102 get no counts. INVISIBLE hides the header block but keeps its
                // space in the layout, while the right count text is removed with GONE.
                linearLayout.setVisibility(View.INVISIBLE);
                tvMessageRight.setVisibility(View.GONE);
                break;
            case 102:
                list = MessageUtils.getMyGroupMessageList();
                imgMyPic.setImageResource(R.mipmap.wo_zz);
                name += " (组长)";
                linearLayout.setVisibility(View.INVISIBLE);
                tvMessageRight.setVisibility(View.GONE);
                break;
            case 103:
                imgMyPic.setImageResource(R.mipmap.wo_dz);
                list = MessageUtils.getStoreMessageList();
                name += " (" + role + ")";
                // Code 103 shows the header but keeps only the right-hand text, which
                // getUserCenterMessage fills with the staff count.
                linearLayout.setVisibility(View.VISIBLE);
                tvMessageRight.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.GONE);
                tvMessageLeft.setVisibility(View.GONE);
                break;
            // Code 104 leaves all header views as laid out, so both counts and the separator stay
            // as the layout defines them.
            case 104:
                imgMyPic.setImageResource(R.mipmap.wo_kj);
                list = MessageUtils.getStoreMessageList();
                name += " (" + role + ")";
                break;
            case 105:
                imgMyPic.setImageResource(R.mipmap.wo_sh);
                // For code 105 the menu content also depends on the account's current channel,
                // passed on to MessageUtils.
                list = MessageUtils.getMyMessageList(loginBean.data.currentChannel);

                name += " (商户)";
                break;
        }
        tvName.setText(name);
        if (list == null) {
            myRecycler.setVisibility(View.GONE);
            return;
        }

        MyRecyclerAdapter adapter = new MyRecyclerAdapter(this, list);
        // Four columns. The adapter position of each tapped cell is the index switched on in
        // onClickItemListener, so the order of each role's list must match the cases there.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        myRecycler.setLayoutManager(gridLayoutManager);
        myRecycler.setAdapter(adapter);
        // The spacing is 8dp converted to pixels for this device, and the decoration colour is
        // white.
        myRecycler.addItemDecoration(new MyDecoration(AppUtils.dip2px(this, 8), getResources().getColor(R.color.white)));
        adapter.setOnClickItemListener(onClickItemListener);
        // A pull-to-refresh only re-requests the counts; both callbacks of that request turn the
        // spinner off again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserCenterMessage();
            }
        });
        getUserCenterMessage();
    }

    private void test() {
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        for (String s : list) {
            list.remove(s);
        }

    }

    /**
     * These ButterKnife handlers open their target screens without extras, whatever the role code.
     */
    @OnClick(R.id.tv_store_total)
    public void clickStoreTotal(){
        startActivity(new Intent(this,StoreListActivity.class));
    }

    @OnClick(R.id.tv_staff_total)
    public void clickStaffTotal(){
        startActivity(new Intent(this,StaffManageListActivity.class));
    }


    @OnClick(R.id.tv_change)
    public void toUserInformation(){
        startActivity(new Intent(this,UserInformationActivity.class));
    }
    @OnClick(R.id.img_message)
    public void toMessage(){
        startActivity(new Intent(this, MessageActivity.class));
    }
    /**
     * Asks the server whether the merchant still has to sign electronically, sending sellerId to
     * getRequireSign. The GET_REQUIRESIGN tag lets onDestroy cancel the call. It is reached only
     * from grid position 11, which limits it to one accepted query per TIME_INTERVAL.
     */
    private void checkStatus() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("信息获取中...", getView());
        Map<String, String> params = new HashMap<>();
        params.put("sellerId", loginBean.data.sellerId);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_REQUIRESIGN, this, UrlUtils.PATH + "getRequireSign", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When the screen is no longer in front nothing is touched; onStop has
                            // already dismissed the loading popup in that case.
                            if (!AppUtils.isForeground(MyActivity.this)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            ToastUtils.showToast("获取信息失败,请稍候再试");
                        } catch (Exception ignored) {
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because OkHttp allows a body to be
                // read only once. The raw text is kept for Gson, while info is only used as a
                // success test.
                String message = response.body().string();
                // A non-empty info is taken as a usable response, and an empty one skips all
                // dialogs. Any exception inside the posted block, a parse error for example, is
                // dropped by the catch with no message.
                final String info = OkHttpUtils.getInstance().messageHandle(MyActivity.this, message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(MyActivity.this)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            if (!TextUtils.isEmpty(info)) {

                                SignBean signBean = GsonUtils.getInstance().fromJson(message, SignBean.class);
                                 // requireSign "1" offers to skip or sign, and only the right
                                 // button opens WebViewActivity. "2" shows one hint, and any other
                                 // value, null included, shows the other hint.
                                 if ("1".equals(signBean.data.requireSign)) {
                                    DialogHintUtils.showGoOutDialog(MyActivity.this,
                                            "商户进件后需进行电子签约", "提示:如不及时进行电子签约，通道有权终止商户的收单业务。", "跳过", "去签约", new DialogHintListener() {
                                                @Override
                                                public void onRightClick() {
                                                    //点击确定，去电子签约
                                                    startActivity(new Intent(MyActivity.this, WebViewActivity.class));
                                                }
                                                @Override
                                                public void onLeftClick() {
                                                }
                                            });
                                } else if ("2".equals(signBean.data.requireSign)) {
                                     MaterialDialogUtils.showHint(MyActivity.this, "\u6682\u4e0d\u80fd\u53d1\u8d77\u7b7e\u7ea6(\u8bf7\u8054\u7cfb\u670d\u52a1\u5546\u5b8c\u6210\u4fe1\u606f\u4fee\u6539)");
                                 } else {
                                     MaterialDialogUtils.showHint(MyActivity.this, "\u606d\u559c\u60a8\u5df2\u5b8c\u6210\u7535\u5b50\u7b7e\u7ea6!");
                                 }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                // Logged on the worker thread, so this may print before the posted block has run.
                LogUtil.e(info);
            }
        });
    }

    /**
     * 获取用户中心个人信息
     */
    private void getUserCenterMessage() {
        // Loads the header counts from personIndexPage. Parameters depend on the code: 103 adds
        // storeId, and 104 and 105 add sellerId. 101 and 102 send only phone and code. For
        // example, code 105 sends sellerId, phone and code "105".
        PopuLoadingUtils.getInstance(this).showPopuLoading("个人信息获取中...", getView());
        Map<String, String> params = new HashMap<>();
        if (loginBean.data.code == 103) {//店长
            params.put("storeId", loginBean.data.storeId);
        }
        if (loginBean.data.code == 104 || loginBean.data.code == 105) {
            params.put("sellerId", loginBean.data.sellerId);
        }
        params.put("phone", loginBean.data.phone);
        // The int code is sent as text, so 104 becomes "104".
        params.put("code", loginBean.data.code + "");
        OkHttpUtils.getInstance().postAsynHttp(Constant.GETMYPAGE_REQUEST, this, UrlUtils.PATH + "personIndexPage", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(MyActivity.this)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            // Reset on failure as well, or a pull-to-refresh that hits a network
                            // error would keep spinning.
                            refreshLayout.setRefreshing(false);
                            ToastUtils.showToast("获取个人信息失败,请稍候再试");
                        } catch (Exception ignored) {
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = response.body().string();
                final String info = OkHttpUtils.getInstance().messageHandle(MyActivity.this, message);
                LogUtil.e("个人中心", message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(MyActivity.this)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            refreshLayout.setRefreshing(false);
                            if (!TextUtils.isEmpty(info)) {
                                // Counts are joined straight onto the labels, so organizationCount
                                // 3 with personCount 12 shows "门店总数3" and "员工总数12". Codes 101 and
                                // 102 hide these views, so they also skip this request.
                                UserCenterBean bean = GsonUtils.getInstance().fromJson(message, UserCenterBean.class);
                                tvMessageLeft.setText("门店总数" + bean.data.organizationCount);
                                tvMessageRight.setText("员工总数" + bean.data.personCount);

                            }

                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });

    }

    /**
     * The outer switch is the tapped grid index and the inner one the role code, so one index
     * opens different screens per role. Indexes 8 to 11 ignore the code, and any unlisted index or
     * code does nothing.
     */
    OnClickItemListener onClickItemListener = new OnClickItemListener() {
        @Override
        public void onClick(View v, int position) {

            switch (position) {
                case 0:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            startActivity(new Intent(MyActivity.this, BroadcastSettingActivity.class));
                            break;
                        case 102:
                            //组长
                            startActivity(new Intent(MyActivity.this, StaffManageListActivity.class));

                            break;
                        case 103://店长
                            startActivity(new Intent(MyActivity.this, StaffManageListActivity.class));
                            break;
                        case 104:
                            startActivity(new Intent(MyActivity.this, StaffManageListActivity.class));
                            break;
                        case 105://商户
                            startActivity(new Intent(MyActivity.this, StoreListActivity.class));
                            break;
                    }
                    break;
                case 1:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            startActivity(new Intent(MyActivity.this, PrinterActivity.class));
                            break;
                        case 102://组长
                            startActivity(new Intent(MyActivity.this, BroadcastSettingActivity.class));
                            break;
                        case 103://店长
                            // Codes 103, 104 and 105 are blocked from settlement records and, for
                            // 105 at index 1, staff management when the stored current channel is
                            // "4". The toast is shown and the method returns before any screen
                            // starts.
                            if (SPUtils.getString(SPUtils.LOGIN_CURRENTCHANNEL).equals("4")) {
                                ToastUtils.showToast("该账号暂无操作权限");
                                return;
                            }
                            startActivity(new Intent(MyActivity.this, JieSuanRecordActivity.class));
                            break;
                        case 104:
                            if (SPUtils.getString(SPUtils.LOGIN_CURRENTCHANNEL).equals("4")) {
                                ToastUtils.showToast("该账号暂无操作权限");
                                return;
                            }
                            startActivity(new Intent(MyActivity.this, JieSuanRecordActivity.class));
                            break;
                        case 105://商户
                            if (SPUtils.getString(SPUtils.LOGIN_CURRENTCHANNEL).equals("4")) {
                                ToastUtils.showToast("该账号暂无操作权限");
                                return;
                            }
                            startActivity(new Intent(MyActivity.this, StaffManageListActivity.class));
                            break;

                    }
                    break;
                case 2:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            startActivity(new Intent(MyActivity.this, UseBookActivity.class));
                            break;
                        case 102://组长
                            startActivity(new Intent(MyActivity.this, PrinterActivity.class));
                            break;
                        case 103://店长
                            startActivity(new Intent(MyActivity.this, BroadcastSettingActivity.class));
                            break;
                        case 104:
                            startActivity(new Intent(MyActivity.this, BroadcastSettingActivity.class));
                            break;
                        case 105://商户
                            // For merchants this entry is not a plain screen: the next screen is
                            // chosen by the server's answer in getToadayMessage.
                            getToadayMessage();
                            break;
                    }
                    break;
                case 3:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            // The QR-code screen gets the ids it needs as extras. The same four
                            // extras are passed at every index that opens it, whatever the role.
                            startActivity(new Intent(MyActivity.this, StoreErCodeActivity.class)
                                    .putExtra("sellerId", loginBean.data.sellerId)
                                    .putExtra("storeId", loginBean.data.storeId)
                                    .putExtra("personInfoId", loginBean.data.personInfoId)
                                    .putExtra("code", loginBean.data.code));
                            break;
                        case 102://组长
                            startActivity(new Intent(MyActivity.this, UseBookActivity.class));
                            break;
                        case 103://店长
                            startActivity(new Intent(MyActivity.this, PrinterActivity.class));
                            break;
                        case 104:
                            startActivity(new Intent(MyActivity.this, PrinterActivity.class));
                            break;
                        case 105://商户
                            if (SPUtils.getString(SPUtils.LOGIN_CURRENTCHANNEL).equals("4")) {
                                ToastUtils.showToast("该账号暂无操作权限");
                                return;
                            }
                            startActivity(new Intent(MyActivity.this, JieSuanRecordActivity.class));
                            break;
                    }
                    break;
                case 4:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            startActivity(new Intent(MyActivity.this, AboutUsActivity.class));
                            break;
                        case 102://组长
                            startActivity(new Intent(MyActivity.this, StoreErCodeActivity.class)
                                    .putExtra("sellerId", loginBean.data.sellerId)
                                    .putExtra("storeId", loginBean.data.storeId)
                                    .putExtra("personInfoId", loginBean.data.personInfoId)
                                    .putExtra("code", loginBean.data.code));
                            break;
                        case 103://店长
                            startActivity(new Intent(MyActivity.this, UseBookActivity.class));
                            break;
                        case 104:
                            startActivity(new Intent(MyActivity.this, UseBookActivity.class));
                            break;
                        case 105://商户
                            startActivity(new Intent(MyActivity.this, BroadcastSettingActivity.class));
                            break;
                    }
                    break;
                case 5:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            startActivity(new Intent(MyActivity.this, CustomerServiceActivity.class));
                            break;
                        case 102://组长
                            startActivity(new Intent(MyActivity.this, AboutUsActivity.class));
                            break;
                        case 103://店长
                            startActivity(new Intent(MyActivity.this, StoreErCodeActivity.class)
                                    .putExtra("sellerId", loginBean.data.sellerId)
                                    .putExtra("storeId", loginBean.data.storeId)
                                    .putExtra("personInfoId", loginBean.data.personInfoId)
                                    .putExtra("code", loginBean.data.code));
                            break;
                        case 104:
                            startActivity(new Intent(MyActivity.this, StoreErCodeActivity.class)
                                    .putExtra("sellerId", loginBean.data.sellerId)
                                    .putExtra("storeId", loginBean.data.storeId)
                                    .putExtra("personInfoId", loginBean.data.personInfoId)
                                    .putExtra("code", loginBean.data.code));
                            break;
                        case 105://商户
                            startActivity(new Intent(MyActivity.this, PrinterActivity.class));
                            break;
                    }
                    break;
                case 6:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            // Cashiers have no entry at index 6 or 7, so a tap there does nothing.
                            break;
                        case 102://组长
                            startActivity(new Intent(MyActivity.this, CustomerServiceActivity.class));

                            break;
                        case 103://店长
                            startActivity(new Intent(MyActivity.this, AboutUsActivity.class));
                            break;
                        case 104:
                            startActivity(new Intent(MyActivity.this, AboutUsActivity.class));
                            break;
                        case 105://商户
                            startActivity(new Intent(MyActivity.this, UseBookActivity.class));
                            break;
                    }
                    break;
                case 7:
                    switch (loginBean.data.code) {
                        case 101://收银员
                            break;
                        case 102://组长
                            break;
                        case 103://店长
                            startActivity(new Intent(MyActivity.this, CustomerServiceActivity.class));
                            break;
                        case 104:
                            startActivity(new Intent(MyActivity.this, CustomerServiceActivity.class));
                            break;
                        case 105://商户
                            // ChooseShopActivity is opened with type 9999; how it uses that value
                            // is decided in that screen.
                            startActivity(new Intent(MyActivity.this, ChooseShopActivity.class).putExtra("type",9999));
                            break;
                    }
                    break;
                case 8:
                    startActivity(new Intent(MyActivity.this,AboutUsActivity.class));
                    break;
                case 9:
                    //客服中心
                    startActivity(new Intent(MyActivity.this,CustomerServiceActivity.class));
                    break;
                case 10:
                    //开启onoff机
                    startActivity(new Intent(MyActivity.this, OpenOnOffActivity.class));
                    break;
                case 11:
                    // Allows one status query per TIME_INTERVAL counted from the last accepted
                    // tap. mLastClickTime starts at 0, so the first tap always passes. A tap 30000
                    // ms later fails because 30000 is not above 60000, while one 61000 ms later
                    // passes. Rejected taps do not move the window, and a failed request still
                    // uses it up.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        checkStatus();
                    } else {
                        MaterialDialogUtils.showHint(MyActivity.this, "查询过于频繁，请一分钟后再试");
                    }
                    break;
            }
        }
    };
    /**
     * 60000 ms, which is the one minute named in the hint text at index 11.
     */
    public final static long TIME_INTERVAL = 60000;
    /**
     * Instance field, so the throttle window starts over whenever a new instance of this activity
     * is created.
     */
    private long mLastClickTime = 0;

    /**
     * Asks todayIncome for the merchant's withdrawal status using personId and code, then routes
     * on data.signCode. Unlike the other callbacks, messageHandle runs here on the main thread,
     * inside the posted block.
     */
    private void getToadayMessage() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中...", getView());
        Map<String, String> params = new HashMap<>();
        params.put("personId", loginBean.data.personInfoId);
        params.put("code", loginBean.data.code + "");
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_TODAY_REQUEST, this, UrlUtils.PATH + "todayIncome", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(MyActivity.this)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            ToastUtils.showToast("数据获取失败，请稍候再试");
                        } catch (Exception ignored) {
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String info = response.body().string();
                Log.e("今日数据=", info + "?");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(MyActivity.this)) {
                            return;
                        }
                        PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                        String mes = OkHttpUtils.getInstance().messageHandle(MyActivity.this, info);
                        // An empty handled message or "无数据" ends the flow silently; the loading
                        // popup has already been dismissed.
                        if (TextUtils.isEmpty(mes)) {
                            return;
                        }
                        if ("无数据".equals(mes)) {
                            return;
                        }
                        // getString throws JSONException when data or signCode is absent. It is
                        // only printed, so no screen or dialog appears.
                        try {
                            JSONObject object = new JSONObject(info);
                            JSONObject data = object.getJSONObject("data");
                            String signCode = data.getString("signCode");
                            // Routing by signCode: "0" shows a dialog with an empty left label and
                            // no listener. "1" and "4" open the result screen with a status label,
                            // and "2", "3" and "5" parse the body into TiXianBean for
                            // ToDayIncomeActivity. "6" leads to openFirstTiXian and "7" to
                            // openTiXian. Any other value does nothing.
                            switch (signCode) {
                                case "0":
                                    //dialog
                                    DialogHintUtils.showGoOutDialog(MyActivity.this,
                                            "提示", "当前结算账号为对公账号，暂时无法开通该业务，敬请期待！",
                                            "", "确定", null);
                                    break;
                                case "1":
                                    startActivity(new Intent(MyActivity.this, TiXianResultActivity.class).putExtra("type", "等待处理"));
                                    break;
                                case "2":
                                    TiXianBean tiXianBean = GsonUtils.getInstance().fromJson(info, TiXianBean.class);
                                    startActivity(new Intent(MyActivity.this, ToDayIncomeActivity.class)
                                            .putExtra("message", tiXianBean));
                                    break;
                                case "3":
                                    TiXianBean tiXianBean2 = GsonUtils.getInstance().fromJson(info, TiXianBean.class);
                                    startActivity(new Intent(MyActivity.this, ToDayIncomeActivity.class)
                                            .putExtra("message", tiXianBean2));
                                    break;
                                case "4":
                                    //提现失败
                                    startActivity(new Intent(MyActivity.this, TiXianResultActivity.class).putExtra("type", "提交失败"));
                                    break;
                                case "5":
                                    TiXianBean tiXianBean1 = GsonUtils.getInstance().fromJson(info, TiXianBean.class);
                                    startActivity(new Intent(MyActivity.this, ToDayIncomeActivity.class)
                                            .putExtra("message", tiXianBean1));
                                    break;
                                case "6":
                                    //开启d0提现
                                    DialogHintUtils.showGoOutDialog(MyActivity.this,
                                            "秒到提现", "您当前尚未开通秒到提现业务，是否立即开通？",
                                            "再考虑下", "立即开通", new DialogHintListener() {
                                                @Override
                                                public void onRightClick() {
                                                    // First-time opening goes through openWithDraw. Its
                                                    // 800 answer loops back into getToadayMessage, which
                                                    // re-reads the status and routes again.
                                                    openFirstTiXian();
                                                }

                                                @Override
                                                public void onLeftClick() {

                                                }
                                            });
                                    break;
                                case "7":
                                    DialogHintUtils.showGoOutDialog(MyActivity.this,
                                            "秒到提现", "您当前尚未开启秒到提现业务，是否立即开启？",
                                            "再考虑下", "立即开通", new DialogHintListener() {
                                                @Override
                                                public void onRightClick() {
                                                    // Re-enabling goes through openTiXian, which sends
                                                    // statusD0 "0" to the closed endpoint.
                                                    openTiXian();
                                                }

                                                @Override
                                                public void onLeftClick() {
                                                }
                                            });
                                    break;


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Asks openWithDraw to enable instant withdrawal for this person. Code 200 opens the result
     * screen with a success label, and 800 re-queries today's status. 300 shows the server's
     * message as a toast. Other codes, or a non-numeric code that makes parseInt throw into the
     * catch, show nothing.
     */
    private void openFirstTiXian() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("开通中...", getView());
        Map<String, String> params = new HashMap<>();
        params.put("personId", loginBean.data.personInfoId);
        params.put("code", loginBean.data.code + "");
        OkHttpUtils.getInstance().postAsynHttp(Constant.OPEN_TIXIAN_REQUEST, this, UrlUtils.PATH + "openWithDraw", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(MyActivity.this)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            ToastUtils.showToast("开通失败，请稍候再试");
                        } catch (Exception ignored) {
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("111111111", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(MyActivity.this)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            JSONObject jsonobject = new JSONObject(string);
                            if (Integer.parseInt(jsonobject.getString("code")) == 200) {
                                startActivity(new Intent(MyActivity.this, TiXianResultActivity.class).putExtra("type", "提现申请成功"));
                            } else if (Integer.parseInt(jsonobject.getString("code")) == 800) {
                                getToadayMessage();
                            } else if (!TextUtils.isEmpty(string)) {
                                if (Integer.parseInt(jsonobject.getString("code")) == 200) {
                                    startActivity(new Intent(MyActivity.this, TiXianResultActivity.class).putExtra("type", "等待处理"));
                                } else if (Integer.parseInt(jsonobject.getString("code")) == 300) {
                                    ToastUtils.showToast(jsonobject.getString("message"));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends statusD0 "0" to the closed endpoint under the OPEN_TIXIAN_AGAIN_REQUEST tag. On a
     * non-empty handled result the raw body is parsed into TiXianBean and handed to
     * ToDayIncomeActivity, as for signCode "2", "3" and "5".
     */
    private void openTiXian() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("开通中...", getView());
        Map<String, String> params = new HashMap<>();
        params.put("personId", loginBean.data.personInfoId);
        params.put("statusD0", "0");
        params.put("code", loginBean.data.code + "");

        OkHttpUtils.getInstance().postAsynHttp(Constant.OPEN_TIXIAN_AGAIN_REQUEST, this, UrlUtils.PATH + "closed", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // These two callbacks have no foreground check, so after onStop has
                            // emptied the handler queue, a result that arrives later still
                            // dismisses the popup and may start the next screen.
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            ToastUtils.showToast("开通失败，请稍候再试");
                        } catch (Exception ignored) {
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("开通", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(MyActivity.this).dismissPopu();
                            String result = OkHttpUtils.getInstance().messageHandle(MyActivity.this, string);
                            if (!TextUtils.isEmpty(result)) {
                                TiXianBean tiXianBean = GsonUtils.getInstance().fromJson(string, TiXianBean.class);
                                startActivity(new Intent(MyActivity.this, ToDayIncomeActivity.class)
                                        .putExtra("message", tiXianBean));

                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Dismisses the popup and drops queued UI runnables before super.onStop. Results still in
     * flight can post later, which is why most callbacks check foreground state first.
     */
    @Override
    public void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    /**
     * Cancels by tag each request this screen starts, five tags for its five request methods. A
     * new request must use a tag added here, or it will not be cancelled when the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelRequest(Constant.GETMYPAGE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.OPEN_TIXIAN_AGAIN_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_TODAY_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.OPEN_TIXIAN_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_REQUIRESIGN);

    }

    @Override
    public void initData() {

    }


}
