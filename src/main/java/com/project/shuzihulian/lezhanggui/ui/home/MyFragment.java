/*
 * Builds the personal page of the home screen for a logged-in user. It reads the saved login
 * record, then uses the user's role code (101 to 105) to choose the header text, the avatar, a
 * grid of menu entries and which summary counts to show, and it fetches those counts from the
 * server. Grid taps all go through one listener that maps the tapped position and the role code to
 * a screen to open, or to the today-income request. That request, the counts request and the two
 * enable requests run on OkHttp worker threads and post their results to a main-thread handler,
 * which checks that the activity is in the foreground before touching views. loginBean is set in
 * initViews and read by every later step, so initViews must run before any click or request;
 * onStop drops queued main-thread work and onDestroyView cancels the four tagged requests.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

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
import com.project.shuzihulian.lezhanggui.BaseFragment;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.MyRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.MyMessageBean;
import com.project.shuzihulian.lezhanggui.bean.TiXianBean;
import com.project.shuzihulian.lezhanggui.bean.UserCenterBean;
import com.project.shuzihulian.lezhanggui.recyclerview.MyDecoration;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.my.AboutUsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.MessageActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.QuestionFeedbackActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreErCodeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.UseBookActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.UserInformationActivity;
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

public class MyFragment extends BaseFragment {


    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Network callbacks arrive on OkHttp threads, so every view update is posted to this
     * main-looper handler. onStop clears its queue, so results that were posted but not yet run
     * are dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled in initViews from the login JSON saved under SPUtils.LOGIN_INFO. Its data.code (the
     * role) selects the menu list, the request parameters and the target of each grid tap. It
     * stays null until initViews runs.
     */
    private LoginBean loginBean;
    @BindView(R.id.img_my_pic)
    ImageView imgMyPic;
    @BindView(R.id.my_recycler)
    RecyclerView myRecycler;

    @BindView(R.id.refresh_center)
    SwipeRefreshLayout refreshLayout;

    /**
     * Shows the store total and opens the store list when tapped. It is hidden for the store owner
     * (103).
     */
    @BindView(R.id.tv_message_left)
    TextView tvMessageLeft;
    /**
     * Shows the staff total and opens staff management when tapped. It is hidden for cashier (101)
     * and group leader (102).
     */
    @BindView(R.id.tv_message_right)
    TextView tvMessageRight;

    /**
     * Row that holds the two count labels. It is made invisible for 101 and 102 and visible for
     * 103; for 104 and 105 it keeps whatever the layout sets.
     */
    @BindView(R.id.lin)
    LinearLayout linearLayout;

    /**
     * position is the index into the list that MessageUtils returned for this role, so one
     * position means a different entry for each role. For example, position 1 opens printer
     * settings for 101, broadcast settings for 102, the today-income check for 103, and staff
     * management for 104 and 105. A role with no case at a position does nothing. The order here
     * must stay in step with the MessageUtils lists.
     */
    OnClickItemListener onClickItemListener=new OnClickItemListener() {
        @Override
        public void onClick(View view, int position) {
            switch (position){
                case 0:
                    switch (loginBean.data.code){
                        case 101://收银员
                            //广播设置
                            Intent intent1=new Intent(getActivity(), BroadcastSettingActivity.class);
                            startActivity(intent1);
                            break;
                        case 102://组长
                            //员工管理
                            Intent intent2=new Intent(getActivity(), StaffManageListActivity.class);
                            startActivity(intent2);
                            break;
                        case 103://店主
                            //员工管理
                            Intent intent3=new Intent(getActivity(), StaffManageListActivity.class);
                            startActivity(intent3);
                            break;
                        case 104://渠道
                            //门店管理：查看所有门店。
                            Intent intent4=new Intent(getActivity(), StoreListActivity.class);
                            startActivity(intent4);
                            break;
                        case 105://商户
                            //门店管理：查看所有门店。
                            Intent intent5=new Intent(getActivity(), StoreListActivity.class);
                            startActivity(intent5);
                            break;
                    }
                    break;
                case 1:
                    switch (loginBean.data.code){
                        case 101://收银员
                            //打印设置
                            Intent intent1=new Intent(getActivity(), PrinterActivity.class);
                            startActivity(intent1);
                            break;
                        case 102://组长
                            //广播设置
                            Intent intent2=new Intent(getActivity(), BroadcastSettingActivity.class);
                            startActivity(intent2);
                            break;
                        case 103://店主
                            // For the store owner this entry sends the today-income request
                            // instead of opening a screen. The screen that follows depends on the
                            // signCode the server returns.
                            getToadayMessage();
                            break;
                        case 104://渠道
                            //员工管理
                            Intent intent3=new Intent(getActivity(), StaffManageListActivity.class);
                            startActivity(intent3);
                            break;
                        case 105://商户
                            //员工管理
                            Intent intent4=new Intent(getActivity(), StaffManageListActivity.class);
                            startActivity(intent4);
                            break;
                    }
                    break;
                case 2:
                    switch (loginBean.data.code){
                        case 101://收银员
                            Intent intent1=new Intent(getActivity(), UseBookActivity.class);
                            startActivity(intent1);
                            break;
                        case 102://组长
                            //打印设置
                            Intent intent2=new Intent(getActivity(), PrinterActivity.class);
                            startActivity(intent2);
                            break;
                        case 103://店主
                            //结算记录
                            Intent intent3=new Intent(getActivity(), JieSuanRecordActivity.class);
                            startActivity(intent3);
                            break;
                        case 104://渠道
                            // Channel and merchant reach the same today-income flow at position 2,
                            // where the store owner reaches it at position 1.
                            getToadayMessage();
                            break;
                        case 105://商户
                            getToadayMessage();
                            break;
                    }
                    break;

                case 3:
                    switch (loginBean.data.code){
                        case 101://收银员
                            //我的二维码
                            Intent intent=new Intent(getActivity(), StoreErCodeActivity.class);
                            intent.putExtra("sellerId",loginBean.data.sellerId);
                            intent.putExtra("storeId",loginBean.data.storeId);
                            intent.putExtra("personInfoId",loginBean.data.personInfoId);
                            intent.putExtra("code",loginBean.data.code);
                            startActivity(intent);
                            break;
                        case 102://组长
                            Intent intent1=new Intent(getActivity(), UseBookActivity.class);
                            startActivity(intent1);
                            break;
                        case 103://店主
                            //广播设置
                            Intent intent2=new Intent(getActivity(), BroadcastSettingActivity.class);
                            startActivity(intent2);
                            break;
                        case 104://渠道
                            //结算记录
                            Intent intent3=new Intent(getActivity(), JieSuanRecordActivity.class);
                            startActivity(intent3);
                            break;
                        case 105://商户
                            //结算记录
                            Intent intent4=new Intent(getActivity(), JieSuanRecordActivity.class);
                            startActivity(intent4);
                            break;
                    }
                    break;
                case 4:
                    switch (loginBean.data.code){
                        case 101://收银员
                            Intent intent=new Intent(getActivity(), AboutUsActivity.class);
                            startActivity(intent);
                            break;
                        case 102://组长
                            //问题反馈
                            Intent intent1=new Intent(getActivity(), QuestionFeedbackActivity.class);
                            startActivity(intent1);
                            break;
                        case 103://店主
                            //打印设置
                            Intent intent2=new Intent(getActivity(), PrinterActivity.class);
                            startActivity(intent2);
                            break;
                        case 104://渠道
                            //广播设置
                            Intent intent3=new Intent(getActivity(), BroadcastSettingActivity.class);
                            startActivity(intent3);
                            break;
                        case 105://商户
                            //广播设置
                            Intent intent4=new Intent(getActivity(), BroadcastSettingActivity.class);
                            startActivity(intent4);
                            break;
                    }
                    break;
                case 5:
                    switch (loginBean.data.code){
                        case 103://店主
                            Intent intent1=new Intent(getActivity(), UseBookActivity.class);
                            startActivity(intent1);
                            break;
                        case 104://渠道
                            //打印设置
                            Intent intent2=new Intent(getActivity(), PrinterActivity.class);
                            startActivity(intent2);
                            break;
                        case 105://商户
                            //打印设置
                            Intent intent4=new Intent(getActivity(), PrinterActivity.class);
                            startActivity(intent4);
                            break;
                    }
                    break;
                case 6:
                    switch (loginBean.data.code){
                        case 103://店主
                            //我的二维码
                            Intent intent=new Intent(getActivity(), StoreErCodeActivity.class);
                            intent.putExtra("sellerId",loginBean.data.sellerId);
                            intent.putExtra("storeId",loginBean.data.storeId);
                            intent.putExtra("personInfoId",loginBean.data.personInfoId);
                            intent.putExtra("code",loginBean.data.code);
                            startActivity(intent);
                            break;
                        case 104://渠道
                            Intent intent2=new Intent(getActivity(), UseBookActivity.class);
                            startActivity(intent2);
                            break;
                        case 105://商户
                            Intent intent4=new Intent(getActivity(), UseBookActivity.class);
                            startActivity(intent4);
                            break;
                    }
                    break;
                case 7:
                    switch (loginBean.data.code){
                        case 103://店主
                            Intent intent1=new Intent(getActivity(), AboutUsActivity.class);
                            startActivity(intent1);
                            break;
                        case 105://商户
                            Intent intent2=new Intent(getActivity(), ChooseShopActivity.class);
                            // For merchants only, this opens the shop chooser with the extra
                            // "type" set to 9999; other roles at position 7 either open About Us
                            // (103) or do nothing.
                            intent2.putExtra("type",9999);
                            startActivity(intent2);
                            break;
                    }
                    break;
                case 8:
                    // Position 8 opens About Us whatever the role code is.
                    Intent intent=new Intent(getActivity(), AboutUsActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    @Override
    public void initViews() {

        ToastUtils.init(getActivity());

        loginBean= GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO),LoginBean.class);
        //页面顶部显示门店名或全称
        if (!TextUtils.isEmpty(loginBean.data.isStandard)){
            if (loginBean.data.isStandard.equalsIgnoreCase("N")){
                tvStoreName.setText(loginBean.data.storeName);
            }else if (loginBean.data.isStandard.equalsIgnoreCase("Y")){
                tvStoreName.setText(loginBean.data.fullName);
            }
        }else {
            loginBean.data.isStandard="Y";
            tvStoreName.setText(loginBean.data.fullName);
        }
        String name=loginBean.data.name;
        String role=loginBean.data.role;
        // mList stays null for any role code outside 101 to 105. In that case the grid is hidden
        // and neither the refresh listener nor the first counts request is set up.
        List<MyMessageBean> mList=null;

        // Besides the menu list and avatar, the role sets the suffix after the name. Cashier,
        // group leader and merchant get a fixed label; store owner and channel show the role text
        // from the login record. For example, name "Li" with role code 102 displays "Li (组长)".
        switch (loginBean.data.code){
            case 101://收银员
                mList= MessageUtils.getMyCashierMessageList();
                imgMyPic.setImageResource(R.mipmap.wo_dy);
                name=name+" (收银员)";
                //门店数和人数无。
                linearLayout.setVisibility(View.INVISIBLE);
                tvMessageRight.setVisibility(View.GONE);
                break;
            case 102://组长
                mList= MessageUtils.getMyGroupMessageList();
                imgMyPic.setImageResource(R.mipmap.wo_zz);
                name=name+" (组长)";
                linearLayout.setVisibility(View.INVISIBLE);
                tvMessageRight.setVisibility(View.GONE);
                break;
            case 103://店主
                imgMyPic.setImageResource(R.mipmap.wo_dz);
                mList= MessageUtils.getStoreMessageList();
                name=name+" ("+role+")";
                linearLayout.setVisibility(View.VISIBLE);
                tvMessageRight.setVisibility(View.VISIBLE);
                // The store owner sees only the staff total, so the store total and the divider
                // between the two labels are hidden.
                tvLine.setVisibility(View.GONE);
                tvMessageLeft.setVisibility(View.GONE);
                break;
            case 104://渠道
                imgMyPic.setImageResource(R.mipmap.wo_kj);
                name=name+" ("+role+")";
                // Channel and merchant share one list builder, and its entries depend on
                // loginBean.data.currentChannel.
                mList= MessageUtils.getMyMessageList(loginBean.data.currentChannel);
                break;
            case 105://商户
                imgMyPic.setImageResource(R.mipmap.wo_sh);
                name=name+" (商户)";
                mList= MessageUtils.getMyMessageList(loginBean.data.currentChannel);
                break;
        }
        tvName.setText(name);
        if (mList==null){
            myRecycler.setVisibility(View.GONE);
        }else {
            MyRecyclerAdapter adapter=new MyRecyclerAdapter(getContext(),mList);
            // Four columns, so for example nine entries make three rows with one entry in the last
            // row.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),4);
            myRecycler.setLayoutManager(gridLayoutManager);
            myRecycler.setAdapter(adapter);
            // Adds an 8dp gap drawn in white between the grid cells, converted from dp to pixels
            // for the current screen.
            myRecycler.addItemDecoration(new MyDecoration(AppUtils.dip2px(getActivity(),8), getResources().getColor(R.color.white)));
            adapter.setOnClickItemListener(onClickItemListener);

            // Pull-to-refresh re-requests only the counts. Both callbacks of that request stop the
            // refresh spinner.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getUserCenterMessage();
                }
            });
            // First load of the counts; it runs only when a menu list exists.
            getUserCenterMessage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @OnClick(R.id.tv_message_left)
    public void clickStoreTotal(){
        startActivity(new Intent(getActivity(), StoreListActivity.class));
    }
    @OnClick(R.id.tv_message_right)
    public void clickStaffTotal(){
        startActivity(new Intent(getActivity(), StaffManageListActivity.class));
    }

    @OnClick(R.id.rel_user_information)
    public void toUserInformation(){
        startActivity(new Intent(getActivity(), UserInformationActivity.class));
    }
    @OnClick(R.id.iv_setting)
    public void toMessage(){
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }
    private void getUserCenterMessage(){
        // Posts the counts request. Store owner (103) sends storeId, channel and merchant (104,
        // 105) send sellerId, and every role sends phone and code. The call is tagged
        // GETMYPAGE_REQUEST so onDestroyView can cancel it. A loading popup is shown here and
        // dismissed in both callbacks.
        PopuLoadingUtils.getInstance(getActivity()).showPopuLoading("个人信息获取中...",getView());
        Map<String,String> map=new HashMap<>();
        if (loginBean.data.code==103){
            map.put("storeId",loginBean.data.storeId);
        }
        if (loginBean.data.code==104||loginBean.data.code==105){
            map.put("sellerId",loginBean.data.sellerId);
        }
        map.put("phone",loginBean.data.phone);
        map.put("code",loginBean.data.code+"");
        OkHttpUtils.getInstance().postAsynHttp(Constant.GETMYPAGE_REQUEST, getActivity(), UrlUtils.PATH + "personIndexPage", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When the activity is not in the foreground the runnable returns
                            // early and leaves the popup and spinner as they are; onStop has
                            // already dismissed the popup by then.
                            if (!AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            refreshLayout.setRefreshing(false);
                            ToastUtils.showToast("获取个人信息失败,请稍候再试");
                        }catch (Exception e){

                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread so that only the finished string is
                // passed to the main thread.
                String responseData=response.body().string();
                // messageHandle runs on the worker thread. The code treats an empty result as "do
                // not show counts" and a non-empty one as leave to parse the response.
                String msg= OkHttpUtils.getInstance().messageHandle(getActivity(),responseData);
                LogUtil.e("个人中心",responseData);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            refreshLayout.setRefreshing(false);
                            if (!TextUtils.isEmpty(msg)){
                                UserCenterBean userCenterBean=GsonUtils.getInstance().fromJson(responseData,UserCenterBean.class);
                                // The counts are appended to fixed labels, so organizationCount 3
                                // gives "门店总数3". These labels are set even when the role has
                                // hidden them.
                                tvMessageLeft.setText("门店总数"+userCenterBean.data.organizationCount);
                                tvMessageRight.setText("员工总数"+userCenterBean.data.personCount);
                            }
                        }catch (Exception e){

                        }

                    }
                });
            }
        });

    }


    private void getToadayMessage(){
        // Sends personId and the role code to todayIncome under the GET_TODAY_REQUEST tag. The
        // data.signCode in the response decides whether a dialog, a result screen or the income
        // screen comes next. This method is also called again by openFirstTiXian when the server
        // answers 800.
        PopuLoadingUtils.getInstance(getActivity()).showPopuLoading("加载中...",getView());
        Map<String,String> map=new HashMap<>();
        map.put("personId",loginBean.data.personInfoId);
        map.put("code",loginBean.data.code+"");
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_TODAY_REQUEST, getActivity(), UrlUtils.PATH + "todayIncome", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            ToastUtils.showToast("数据获取失败，请稍候再试");
                        }catch (Exception e){

                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String s=response.body().string();
                Log.e("今日数据=",s+"?");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other callbacks, the foreground check and the popup dismissal
                        // sit outside the try block, so an exception here is not caught.
                        if (!AppUtils.isForeground(getActivity())) {
                            return;
                        }
                        PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                        // Here messageHandle runs on the main thread. An empty result or "无数据"
                        // stops the flow with no further feedback beyond what messageHandle itself
                        // does.
                        String message= OkHttpUtils.getInstance().messageHandle(getActivity(),s);
                        if (!TextUtils.isEmpty(message)&&!message.equals("无数据")){
                            try{
                                JSONObject jsonObject=new JSONObject(s);
                                JSONObject j1=jsonObject.getJSONObject("data");
                                String signCode=j1.getString("signCode");
                                // signCode "0" shows a dialog with only a confirm button. "1" and
                                // "4" open the result screen with a status text. "2", "3" and "5"
                                // parse the whole response into a TiXianBean and pass it to the
                                // income screen. "6" and "7" ask for confirmation and, on the
                                // right button, call openFirstTiXian or openTiXian. Any other
                                // value does nothing. If data or signCode is missing, a
                                // JSONException is thrown and only its stack trace is printed.
                                switch (signCode){
                                    case "0"://对公账号
                                        DialogHintUtils.showGoOutDialog(getActivity(), "提示", "当前结算账号为对公账号，暂时无法开通该业务，敬请期待！", "", "确定", null);
                                        break;
                                    case "1":
                                        startActivity(new Intent(getActivity(), TiXianResultActivity.class).putExtra("type","等待处理"));
                                        break;
                                    case "2":
                                        // TiXianBean goes into the intent as an extra, so it must
                                        // be Serializable or Parcelable for putExtra to accept it.
                                        TiXianBean tiXianBean=GsonUtils.getInstance().fromJson(s,TiXianBean.class);
                                        startActivity(new Intent(getActivity(), ToDayIncomeActivity.class).putExtra("message",tiXianBean));
                                        break;
                                    case "3":
                                        TiXianBean tiXianBean1=GsonUtils.getInstance().fromJson(s,TiXianBean.class);
                                        startActivity(new Intent(getActivity(), ToDayIncomeActivity.class).putExtra("message",tiXianBean1));
                                        break;
                                    case "4"://提交失败
                                        startActivity(new Intent(getActivity(), TiXianResultActivity.class).putExtra("type","提交失败"));
                                        break;
                                    case "5":
                                        TiXianBean tiXianBean2=GsonUtils.getInstance().fromJson(s,TiXianBean.class);
                                        startActivity(new Intent(getActivity(), ToDayIncomeActivity.class).putExtra("message",tiXianBean2));
                                        break;
                                    case "6"://尚未开通秒到提现
                                        // The left button is a no-op, so declining only closes the
                                        // dialog.
                                        DialogHintUtils.showGoOutDialog(getActivity(), "秒到提现", "您当前尚未开通秒到提现业务，是否立即开通？", "再考虑下", "立即开通", new DialogHintListener() {
                                            @Override
                                            public void onLeftClick() {

                                            }

                                            @Override
                                            public void onRightClick() {
                                                //开通秒到提现
                                                openFirstTiXian();
                                            }
                                        });
                                        break;
                                    case "7"://尚未开启秒到提现
                                        DialogHintUtils.showGoOutDialog(getActivity(), "秒到提现", "您当前尚未开启秒到提现业务，是否立即开启？", "再考虑下", "立即开通", new DialogHintListener() {
                                            @Override
                                            public void onLeftClick() {

                                            }

                                            @Override
                                            public void onRightClick() {
                                                openTiXian();
                                            }
                                        });
                                        break;
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends personId and the role code to openWithDraw under the OPEN_TIXIAN_REQUEST tag. A
     * response code of 200 opens the result screen with the success text. A code of 800 runs
     * getToadayMessage again, so the user is routed by the server's new signCode. A code of 300
     * shows the server's message. Any other code does nothing.
     */
    private void openFirstTiXian(){
        PopuLoadingUtils.getInstance(getActivity()).showPopuLoading("开通中...",getView());
        Map<String,String> map=new HashMap<>();
        map.put("personId",loginBean.data.personInfoId);
        map.put("code",loginBean.data.code+"");
        OkHttpUtils.getInstance().postAsynHttp(Constant.OPEN_TIXIAN_REQUEST, getContext(), UrlUtils.PATH+"openWithDraw", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            ToastUtils.showToast("开通失败，请稍候再试");
                        }catch (Exception e){

                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String s=response.body().string();
                Log.e("111111111",s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            JSONObject jsonObject=new JSONObject(s);
                            // The code field is read as a string and parsed to int. A missing or
                            // non-numeric code throws, and the outer catch swallows it, so the
                            // user sees nothing once the popup is gone.
                            if (Integer.parseInt(jsonObject.getString("code"))==200){
                                startActivity(new Intent(getActivity(), TiXianResultActivity.class).putExtra("type","提现申请成功"));
                            }else if (Integer.parseInt(jsonObject.getString("code"))==800){
                                getToadayMessage();
                            }else {
                                if (!TextUtils.isEmpty(s)&&(Integer.parseInt(jsonObject.getString("code"))==200)){
                                    startActivity(new Intent(getActivity(), TiXianResultActivity.class).putExtra("type","等待处理"));
                                }else {
                                    if (Integer.parseInt(jsonObject.getString("code"))==300){
                                        ToastUtils.showToast(jsonObject.getString("message"));
                                    }
                                }
                            }
                        }catch (Exception e){

                        }

                    }
                });
            }
        });
    }

    /**
     * Sends personId, statusD0 "0" and the role code to the closed endpoint under the
     * OPEN_TIXIAN_AGAIN_REQUEST tag. When messageHandle returns a non-empty result, the response
     * is parsed into a TiXianBean and the income screen opens with it.
     */
    private void openTiXian(){
        PopuLoadingUtils.getInstance(getActivity()).showPopuLoading("开通中...",getView());
        Map<String,String> map=new HashMap<>();
        map.put("personId",loginBean.data.personInfoId);
        map.put("statusD0","0");
        map.put("code",loginBean.data.code+"");
        OkHttpUtils.getInstance().postAsynHttp(Constant.OPEN_TIXIAN_AGAIN_REQUEST, getContext(), UrlUtils.PATH+"closed", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This callback and its onResponse do not check whether the activity
                            // is in the foreground. Exceptions, such as those raised when the
                            // fragment is detached and getActivity returns null, are swallowed by
                            // the catch.
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            ToastUtils.showToast("开通失败，请稍候再试");
                        }catch (Exception e){

                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String s=response.body().string();
                Log.e("开通",s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                         PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                        // Success is judged only by a non-empty messageHandle result. No response
                        // code is checked here, unlike in openFirstTiXian.
                        String message=OkHttpUtils.getInstance().messageHandle(getContext(),s);
                        if (!TextUtils.isEmpty(message)){
                        TiXianBean tiXianBean2=GsonUtils.getInstance().fromJson(s,TiXianBean.class);
                        startActivity(new Intent(getActivity(), ToDayIncomeActivity.class).putExtra("message",tiXianBean2));
                            }
                        }catch (Exception e){

                        }

                    }
                });
            }
        });
    }

    @Override
    public void onStop() {
        PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelRequest(Constant.GETMYPAGE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.OPEN_TIXIAN_AGAIN_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_TODAY_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.OPEN_TIXIAN_REQUEST);
    }
    private void test(){
        List<String> list=new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        for (String item : list) {
            list.remove(item);
        }
    }
}
