/*
 * Shows a paged, pull-to-refresh list of staff loaded from the cashier endpoint, filtered by a
 * chosen store and optionally by a typed name, and lets the user add, edit or delete staff as the
 * login code allows. getStaffMessage is the one loader for the list: refresh, load-more, search,
 * store picks (from the inline store list or an EventBus ChooseStoreBean of type 11) and returns
 * from AddStaffActivity (request 1011) each reset or advance the shared page counter and storeId,
 * then call it. OkHttp callbacks post their UI work through the main-looper handler and skip it
 * when AppUtils.isForeground reports false. Unfiltered rows collect in listMessage and search rows
 * in searchListMessage, and the adapter is given whichever list matches the request. onStop drops
 * pending posts, and onDestroy cancels the three tagged requests and unregisters from EventBus.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.SimpleStoreListAdapter;
import com.project.shuzihulian.lezhanggui.adapter.StaffAdapter;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StaffBean;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.MyDecoration;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 员工列表
 */
public class StaffManageListActivity extends BaseActivity {

    /**
     * Add button, made visible for every login code except 101; a click opens AddStaffActivity.
     */
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.title)
    Toolbar toolTitle;
    @BindView(R.id.lin_no_message)
    LinearLayout linNoMessage;
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;
    /**
     * Store picker drawn as a CheckBox whose text shows the current store; for codes 103 and 104
     * it is disabled and fixed to the login's store.
     */
    @BindView(R.id.check_store_selecte)
    CheckBox checkStoreSelecte;
    /**
     * Inline dropdown list of stores, built when the getStore response arrives.
     */
    @BindView(R.id.recycler_store_list)
    RecyclerView recyclerStoreList;
    @BindView(R.id.edit_input_condition)
    EditText editInputCondition;
    @BindView(R.id.bt_search)
    Button btSearch;
    /**
     * Staff list; it switches between listMessage and searchListMessage through adapter.onRefresh.
     */
    @BindView(R.id.recycler_group_list)
    RecyclerView recyclerGroupList;
    /**
     * Container of the inline store dropdown, shown or hidden together with storeIsOpen.
     */
    @BindView(R.id.lin_store_message)
    LinearLayout linStoreMessage;
    /**
     * Whether the inline dropdown is open; it picks the up or down arrow icon and is reset by
     * clickGone and by a store pick.
     */
    private boolean storeIsOpen = false;
    @BindView(R.id.smart_group_list)
    SmartRefreshLayout smartGroupList;

    /**
     * 1-based page sent to the server. Refresh, search and store changes reset it to 1, load-more
     * increments it before the request, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Unfiltered rows: replaced by the server list on a non-load-more response, appended to on
     * load-more, and handed back to the adapter when the back arrow leaves search mode.
     */
    private List<StaffBean.DataBean.ListBean> listMessage = new ArrayList<>();
    /**
     * Rows from name searches, kept apart so that leaving search can restore listMessage
     * unchanged.
     */
    private List<StaffBean.DataBean.ListBean> searchListMessage = new ArrayList<>();
    private StaffAdapter adapter;
    //跟新ui的handler
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Login data parsed in initData; data.code gates editing, deleting and the store picker, and
     * sellerId and phone go into every request.
     */
    private LoginBean loginInfo;
    /**
     * Current delete-confirmation dialog and its confirm button; each showDialog call overwrites
     * both, and the button's tag carries the staff row to delete.
     */
    private AlertDialog alertDialog;
    private Button btConfirm;
    /**
     * Total store count from getStore, 0 until that response arrives. Above 5 the picker opens
     * ChooseShopActivity instead of the inline list.
     */
    private int storeCount = 0;
    /**
     * Store filter sent as storeId. An empty string stands for all stores; for codes other than
     * 103 and 104 it stays null until a store is picked.
     */
    private String storeId;
    /**
     * Holds the store name after a store pick, and is overwritten by getStaffMessage with the
     * typed name whenever the search box has text.
     */
    private String searchMessage = "";
    /**
     * Mirrors the search box's focus; while true the back arrow leaves search mode instead of
     * closing the screen.
     */
    private boolean isSelecte = false;



    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_manege_list;
    }

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
        // Registers for getChooseStore so that picks made in ChooseShopActivity come back here;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        linNoMessage.setVisibility(View.GONE);

        if (loginInfo.data.code!=101){
            imgRight.setVisibility(View.VISIBLE);
        }
        setTitle("员工管理");

        setStatusBarColor(R.color.transparent);

        // Codes 103 and 104 are pinned to the login's store: the arrow is removed, the name is
        // shown and the picker is disabled, so every request carries that storeId.
        switch (loginInfo.data.code) {
            case 103:
            case 104:
                storeId = loginInfo.data.storeId;
                checkStoreSelecte.setCompoundDrawables(null,null,null,null);
                checkStoreSelecte.setText(loginInfo.data.storeName);
                checkStoreSelecte.setEnabled(false);
                break;
        }
        // The first page loads with whatever storeId was set above; getStore fills the picker in
        // parallel.
        getStaffMessage(false, false);
        getStore();
    }

    @Override
    public void initData() {
        ToastUtils.init(this);
        // initViews reads loginInfo.data, so this assignment has to happen before initViews runs.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        List<StaffBean.DataBean.ListBean> list = new ArrayList<>();
        // The adapter starts with an empty list and gets rows through onRefresh when the first
        // response arrives.
        adapter = new StaffAdapter(this, list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a 5dp white gap between staff rows.
        recyclerGroupList.addItemDecoration(new MyDecoration(AppUtils.dip2px(this, 5.0F), getResources().getColor(R.color.white)));
        recyclerGroupList.setLayoutManager(manager);
        recyclerGroupList.setAdapter(adapter);
        adapter.setOnItemButtomClickListener(new StaffAdapter.OnItemButtomClickListener() {
            @Override
            public void onItemEditClick(StaffBean.DataBean.ListBean bean) {
                // Edit gate: code 101 is always refused, 103 and 104 are refused for the three
                // listed role strings, 105 only for "商户", and any other code goes straight
                // through. For example, code 104 on a row whose role is "财务" only gets the toast.
                switch (loginInfo.data.code) {
                    case 101:
                        ToastUtils.showToast("您暂无权限进行编辑");
                        return;
                    case 103:
                    case 104:
                        String role = bean.role;
                        if ("店长".equals(role) || "财务".equals(role)  || "商户".equals(role)) {
                            ToastUtils.showToast("您暂无权限进行编辑");
                            return;
                        }
                        break;
                    case 105:
                        if ("商户".equals(bean.role)) {
                            ToastUtils.showToast("您暂无权限进行编辑");
                            return;
                        }
                        break;
                }
                // Opens the editor with the row. Request 1011 makes onActivityResult reload the
                // list afterwards.
                Intent intent = new Intent(StaffManageListActivity.this, AddStaffActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("message", bean);
                startActivityForResult(intent, 1011);

            }

            @Override
            public void onItemDeleteClick(StaffBean.DataBean.ListBean bean) {
                // Same gate as editing, so exactly the rows that can be edited can be deleted;
                // passing it only opens the confirmation dialog.
                switch (loginInfo.data.code) {
                    case 101:
                        ToastUtils.showToast("您暂无权限进行编辑");
                        return;
                    case 103:
                    case 104:
                        String role = bean.role;
                        if ("店长".equals(role) || "财务".equals(role)  || "商户".equals(role)) {
                            ToastUtils.showToast("您暂无权限进行编辑");
                            return;
                        }
                        break;
                    case 105:
                        if ("商户".equals(bean.role)) {
                            ToastUtils.showToast("您暂无权限进行编辑");
                            return;
                        }
                        break;
                }
                showDialog(bean);
            }
        });

        checkStoreSelecte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With more than 5 stores the full chooser is opened with type 11, and its answer
                // comes back through getChooseStore. Otherwise the inline dropdown is toggled and
                // the arrow flipped.
                if (storeCount > 5) {
                    startActivity(new Intent(StaffManageListActivity.this, ChooseShopActivity.class).putExtra("type", 11));
                } else {
                    if (!storeIsOpen) {
                        storeIsOpen = true;
                    } else {
                        storeIsOpen = false;
                    }
                    Drawable drawable = getResources().getDrawable(storeIsOpen?R.mipmap.jiao_shang:R.mipmap.jiao_xia);
                    // setCompoundDrawables draws nothing unless the drawable already has bounds,
                    // so they are set from its intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkStoreSelecte.setCompoundDrawables(null,null,drawable,null);
                    linStoreMessage.setVisibility(storeIsOpen ? View.VISIBLE : View.GONE);
                }

            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode the back arrow clears the query, text, hint and cursor, hides the
                // keyboard and shows the picker again; otherwise it is a normal back press.
                if (isSelecte) {
                    // When the unfiltered list has rows, the adapter is pointed back at it and the
                    // list shown; with an empty list only the search UI is reset, so the
                    // empty-state view stays.
                    if (listMessage.size() > 0) {
                        searchMessage = "";
                        linNoMessage2.setVisibility(View.GONE);
                        AppUtils.GoneKeyView(StaffManageListActivity.this);
                        btSearch.setText("搜索");
                        editInputCondition.setCursorVisible(false);
                        editInputCondition.setText("");
                        editInputCondition.setHint("请输入员工名字");
                        adapter.onRefresh(listMessage);
                        recyclerGroupList.setVisibility(View.VISIBLE);
                        checkStoreSelecte.setVisibility(View.VISIBLE);
                    } else {
                        searchMessage = "";
                        AppUtils.GoneKeyView(StaffManageListActivity.this);
                        btSearch.setText("搜索");
                        editInputCondition.setCursorVisible(false);
                        editInputCondition.setText("");
                        editInputCondition.setHint("请输入员工名字");
                        checkStoreSelecte.setVisibility(View.VISIBLE);
                    }
                    // Leaves search mode, so the next back press closes the screen.
                    isSelecte = false;
                } else {
                    StaffManageListActivity.this.onBackPressed();
                }
            }
        });

        editInputCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the box hides the list and the picker while typing; only the back arrow
                // or a search response shows the list again.
                recyclerGroupList.setVisibility(View.GONE);
                checkStoreSelecte.setVisibility(View.GONE);
            }
        });
        editInputCondition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus drives isSelecte; losing focus does not bring the hidden views back.
                isSelecte = b;
                if (b) {
                    recyclerGroupList.setVisibility(View.GONE);
                    checkStoreSelecte.setVisibility(View.GONE);
                }
            }
        });
        editInputCondition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The cursor appears on the first touch and is hidden again by the back arrow.
                // Returning false lets the EditText still handle the touch itself.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    editInputCondition.setCursorVisible(true);
                }
                return false;
            }
        });

        smartGroupList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets to page 1 as a non-search load; the name filter still applies
                // if the box has text, because getStaffMessage reads the field directly.
                page = 1;
                getStaffMessage(false, false);

            }
        });
        smartGroupList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, and isSearch follows whether the box has
                // text, so the new rows are appended to the list that is being shown.
                page++;
                getStaffMessage(true, !TextUtils.isEmpty(editInputCondition.getText().toString()));
            }
        });


    }

    /**
     * Runs on the main thread and handles only type 11, the value this screen passes to
     * ChooseShopActivity. The "全部门店" label maps to an empty storeId; any other name takes the
     * event's storeId, and the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseStore(ChooseStoreBean bean) {
        if (bean.type == 11) {
            checkStoreSelecte.setText(bean.storeName);
            if (bean.storeName.equals("全部门店")){
                storeId = "";
                searchMessage = "";
            }else {
                storeId = bean.storeId;
                searchMessage = bean.storeName;
            }

            page = 1;
            getStaffMessage(false,false);
        }
    }

    /**
     * 显示提示dialog
     */
    private void showDialog(StaffBean.DataBean.ListBean bean) {
        // Builds a dialog that neither back nor an outside tap can dismiss. The custom content is
        // set on the window after show(), replacing the dialog's own layout, and its width is set
        // to 95% of the display width, centered.
        alertDialog = new AlertDialog.Builder(this).create();
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_delete_store, null);
        Button btCancel = content.findViewById(R.id.bt_cancel);
        btConfirm = content.findViewById(R.id.bt_confirm);

        //不能点击外部隐藏
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display d = this.getWindowManager().getDefaultDisplay();
        window.setContentView(content);
        //在原先的基础上进行宽度的修改
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        btCancel.setOnClickListener(dialogClick);
        btConfirm.setOnClickListener(dialogClick);
        // The row is kept as the confirm button's tag so that dialogClick can read it back on
        // confirm.
        btConfirm.setTag(bean);

    }

    /**
     * Shared by both dialog buttons and dispatched by view id. Confirm starts the delete and
     * dismisses at once, without waiting for the result.
     */
    View.OnClickListener dialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_cancel:
                    alertDialog.dismiss();
                    break;
                case R.id.bt_confirm:
                    StaffBean.DataBean.ListBean bean = (StaffBean.DataBean.ListBean) btConfirm.getTag();
                    String personId = bean.personId;
                    deleteStaff(personId);
                    alertDialog.dismiss();
                    break;
            }
        }
    };


    @OnClick(R.id.bt_search)
    public void search() {
        // An empty box does nothing. Otherwise, while the button reads "搜索", the search restarts
        // at page 1 with isSearch true.
        if (TextUtils.isEmpty(editInputCondition.getText().toString())) {
            return;
        }else {
            if (btSearch.getText().toString().equals("搜索")){
                page = 1;
                getStaffMessage(false, true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1011 comes from both add and edit; the list reloads as a non-load-more request
        // whatever resultCode the editor returned.
        if (requestCode == 1011) {
            getStaffMessage(false, false);
        }
    }

    @OnClick(R.id.img_right)
    public void addGroup() {
        startActivityForResult(new Intent(StaffManageListActivity.this, AddStaffActivity.class), 1011);
    }
    /**
     * Same add entry point, reached from the empty-state view.
     */
    @OnClick(R.id.lin_no_message2)
    public void moMessageAddGroup() {
        startActivityForResult(new Intent(StaffManageListActivity.this, AddStaffActivity.class), 1011);

    }

    /**
     * Closes the inline dropdown and resets the arrow and storeIsOpen without changing the current
     * store filter.
     */
    @OnClick(R.id.tv_merge_all)
    public void clickGone() {
        Drawable drawable = getResources().getDrawable(R.mipmap.jiao_xia);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkStoreSelecte.setCompoundDrawables(null,null,drawable,null);
        linStoreMessage.setVisibility(View.GONE);
        storeIsOpen = false;
    }

    /**
     * 删除员工
     * @param personId
     */
    private void deleteStaff(String personId) {
        // The loading popup stays up until a callback dismisses it in the foreground, or until
        // onStop does.
        PopuLoadingUtils.getInstance(this).showPopuLoading("删除中...", getView());
        Map<String, String> map = new HashMap<>();
        map.put("personId", personId);
        // The server also gets the caller's code and phone alongside the personId.
        map.put("code", loginInfo.data.code + "");
        map.put("phone", loginInfo.data.phone);
        OkHttpUtils.getInstance().postAsynHttp(Constant.DELETA_STAFF_REQUEST, this, UrlUtils.PATH + "deletePerson", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread, so the popup and toast are posted to the main-thread
                // handler.
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //判断当前果断对象是否是处置状态
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(StaffManageListActivity.this).dismissPopu();
                            ToastUtils.showToast("删除员工失败,请稍候再试");
                        }
                    });
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; the same string is logged below.
                String body = response.body().string();
                // messageHandle runs here on the callback thread; a non-empty result counts as
                // success and reloads the list with the current store and name filters.
                final String info = OkHttpUtils.getInstance().messageHandle(StaffManageListActivity.this, body);
                Log.e("员工删除成功", body);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //判断当前果断对象是否是处置状态
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(StaffManageListActivity.this).dismissPopu();
                            if (!TextUtils.isEmpty(info)) {
                                ToastUtils.showToast("员工删除成功");
                                getStaffMessage(false,false);
                            }
                        }
                    });
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 获取收银员信息
     * @param isLoadMore
     */
    private void getStaffMessage(final boolean isLoadMore, final boolean isSearch) {
        // Every request is built from shared state: storeId, sellerId, phone, cashierName (only
        // when the box has text), page, Constant.SIZE and code.
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("phone", loginInfo.data.phone);
        if (!TextUtils.isEmpty(editInputCondition.getText().toString())) {
            searchMessage = editInputCondition.getText().toString();
            map.put("cashierName", searchMessage);
        }

        map.put("page", page + "");
        map.put("size", Constant.SIZE);
        map.put("code", loginInfo.data.code + "");
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_STAFF_CASHIER_REQUEST, this, UrlUtils.PATH + "cashier", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed load-more undoes its page++ so the next attempt asks for
                            // the same page. This runs before the foreground check, so the counter
                            // is restored even when the UI update is skipped.
                            if (isLoadMore) {
                                page--;
                            }
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            // The refresh spinner is closed as successful even on failure, while a
                            // load-more is closed as failed.
                            smartGroupList.finishRefresh(true);
                            if (isLoadMore) {
                                smartGroupList.finishLoadMore(false);
                            }
                            PopuLoadingUtils.getInstance(StaffManageListActivity.this).dismissPopu();
                            ToastUtils.showToast("获取员工数据失败,请稍候再试");
                        }
                    });
                } catch (Exception e1) {
                }
                Log.e("获取收银员失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                final String info = OkHttpUtils.getInstance().messageHandle(StaffManageListActivity.this, string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while parsing or updating views is caught and ignored,
                        // leaving the views as they were.
                        try {
                            //判断当前果断对象是否是处置状态
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            if (smartGroupList != null) {
                                smartGroupList.finishRefresh(true);
                            }
                            // An empty result or "无数据" takes the no-data branch at the end.
                            if (!TextUtils.isEmpty(info) && !info.equals("无数据")) {
                                StaffBean staffBean = GsonUtils.getInstance().fromJson(string, StaffBean.class);
                                // Load-more stays enabled while count is at least page*20. With
                                // count 45, page 2 gives 45 ≥ 40, so it stays on; page 3 gives 45
                                // < 60, so it is switched off. A count of 0 on a non-load-more
                                // request shows the empty view and returns before the adapter is
                                // touched.
                                if (staffBean.data.count > page * 20 || staffBean.data.count == page * 20) {
                                    smartGroupList.setEnableLoadMore(true);
                                } else {
                                    if (staffBean.data.count == 0 && !isLoadMore) {
                                        linNoMessage2.setVisibility(View.VISIBLE);
                                        recyclerGroupList.setVisibility(View.GONE);
                                        return;
                                    }
                                    smartGroupList.setEnableLoadMore(false);
                                }
                                // Load-more appends to the matching list. Any other request
                                // replaces that list with the parsed server list itself.
                                if (isLoadMore) {
                                    smartGroupList.finishLoadMore();
                                    if (!isSearch) {
                                        listMessage.addAll(staffBean.data.list);
                                    } else {
                                        searchListMessage.addAll(staffBean.data.list);
                                    }
                                } else {
                                    if (!isSearch) {
                                        listMessage = staffBean.data.list;
                                    } else {
                                        searchListMessage = staffBean.data.list;
                                    }
                                }
                                // The adapter is given the list that matches the request kind, and
                                // the list view is made visible.
                                if (!isSearch) {
                                    recyclerGroupList.setVisibility(View.VISIBLE);
                                    linNoMessage2.setVisibility(View.GONE);
                                    adapter.onRefresh(listMessage);
                                } else {
                                    if (searchListMessage.size() == 0) {
                                        linNoMessage2.setVisibility(View.VISIBLE);
                                        recyclerGroupList.setVisibility(View.GONE);
                                    }
                                    recyclerGroupList.setVisibility(View.VISIBLE);
                                    linNoMessage2.setVisibility(View.GONE);
                                    adapter.onRefresh(searchListMessage);
                                }
                            } else {
                                // With no data, a first load shows the empty view, while a
                                // load-more only closes its spinner, leaving the list and the
                                // advanced page as they are.
                                if (!isLoadMore) {
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    recyclerGroupList.setVisibility(View.GONE);
                                } else {
                                    smartGroupList.finishLoadMore();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Logged on the callback thread, independent of whether the posted update runs.
                LogUtil.e("获取收银员成功", string);

            }
        });

    }

    /**
     * 获取门店列表
     */
    private void getStore() {
        // Asks for page 1 with Constant.ALL_STORE_SIZE to get the store list in a single request.
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginInfo.data.sellerId);
        map.put("phone", loginInfo.data.phone);
        map.put("code", loginInfo.data.code + "");
        map.put("page", "1");
        map.put("size", Constant.ALL_STORE_SIZE);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_STAFF_STORE_REQUEST, this, UrlUtils.PATH + "store", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            //判断当前果断对象是否是处置状态
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            ToastUtils.showToast("门店信息获取失败，请稍候再试");

                        }
                    });
                } catch (Exception e1) {
                }
                Log.e("门店列表获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("门店列表获取数据成功", string);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //判断当前果断对象是否是处置状态
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(StaffManageListActivity.this).dismissPopu();
                            // Here messageHandle runs on the main thread inside the posted block.
                            final String info = OkHttpUtils.getInstance().messageHandle(StaffManageListActivity.this, string);
                            if (!TextUtils.isEmpty(info) && !info.equals("无数据")) {
                                final StoreListMessage store = GsonUtils.getInstance().fromJson(string, StoreListMessage.class);
                                // The server's total, not the row count, decides between the
                                // inline list and ChooseShopActivity.
                                storeCount = store.data.count;

                                if (store.data.rows.size() == 0) {
                                    ToastUtils.showToast("暂无门店");
                                }
                                // Inserts a synthetic "全部门店" row without a storeId at index 0, so
                                // adapter position 0 means all stores and position n maps directly
                                // to store.data.rows.get(n).
                                StoreListMessage.DataBean.RowsBean rows1 = new StoreListMessage.DataBean.RowsBean();
                                rows1.storeName = "全部门店";
                                store.data.rows.add(0, rows1);
                                // A new adapter is built on each response; this local adapter
                                // shadows the staff-list field within the block.
                                SimpleStoreListAdapter adapter = new SimpleStoreListAdapter(StaffManageListActivity.this, new ArrayList<StoreListMessage.DataBean.RowsBean>());
                                LinearLayoutManager manager = new LinearLayoutManager(StaffManageListActivity.this);
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerStoreList.setLayoutManager(manager);
                                recyclerStoreList.setAdapter(adapter);
                                adapter.onRefresh(store.data.rows);
                                adapter.setOnClickItemListener(new OnClickItemListener() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        // A store click restarts at page 1. Position 0 clears
                                        // storeId and searchMessage; any other position takes that
                                        // row's id and name. The list reloads, then the dropdown
                                        // closes and its arrow resets.
                                        page = 1;
                                        if (position ==0){
                                            storeId = "";
                                            searchMessage = "";
                                            checkStoreSelecte.setText("全部门店");
                                            getStaffMessage(false,false);
                                        }else {
                                            storeId = store.data.rows.get(position).storeId;
                                            searchMessage = store.data.rows.get(position).storeName;
                                            checkStoreSelecte.setText(searchMessage);
                                            getStaffMessage(false,false);
                                        }
                                        linStoreMessage.setVisibility(View.GONE);
                                        Drawable drawable = getResources().getDrawable(R.mipmap.jiao_xia);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        checkStoreSelecte.setCompoundDrawables(null,null,drawable,null);
                                        storeIsOpen = false;
                                    }
                                });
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
        // Removing all queued posts means that responses arriving while the screen is stopped
        // never touch the views, including ones that were already queued.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tags passed to postAsynHttp, then unregisters, which balances the
        // register call in initViews.
        OkHttpUtils.getInstance().cancelRequest(Constant.DELETA_STAFF_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_STAFF_CASHIER_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_STAFF_STORE_REQUEST);
        EventBus.getDefault().unregister(this);
    }


}
