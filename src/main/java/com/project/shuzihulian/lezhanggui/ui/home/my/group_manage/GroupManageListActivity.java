/*
 * Lists the seller's groups page by page, with a search box, a collapsible store panel and a
 * delete confirmation dialog. initViews reads the saved login JSON and requests the first page.
 * Responses are posted to the main thread through handler, where they either fill the adapter or
 * show the empty view. The search button works as a toggle on its label: 搜索 sends a store-name
 * search, a successful reply relabels it 取消, and tapping 取消 restores the group list. onStop drops
 * queued view updates, and onDestroy cancels both requests by tag.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.group_manage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.GroupListAdapter;
import com.project.shuzihulian.lezhanggui.adapter.SimpleStoreListAdapter;
import com.project.shuzihulian.lezhanggui.bean.GroupListBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.recyclerview.MyDecoration;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GroupManageListActivity extends BaseActivity {

    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.check_store_selecte)
    CheckBox checkStoreSelecte;
    @BindView(R.id.lin_no_message)
    LinearLayout linNoMessage;
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;
    @BindView(R.id.recycler_group_list)
    RecyclerView recyclerGroupList;
    @BindView(R.id.recycler_store_list)
    RecyclerView recyclerStoreList;
    @BindView(R.id.edit_input_condition)
    EditText editInputCondition;
    @BindView(R.id.title)
    Toolbar toolTitle;
    @BindView(R.id.smart_group_list)
    SmartRefreshLayout smartGroupList;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.lin_store_message)
    LinearLayout linStoreMessage;

    /**
     * Reassigned on every showDialog call; dialogClick dismisses whichever dialog was shown last.
     */
    private AlertDialog alertDialog;

    /**
     * Mirrors checkStoreSelecte; it is set by the box's listener and cleared by clickGone.
     */
    private boolean storeIsOpen = false;
    /**
     * Page number sent with both requests, starting at 1; a failed load-more and an empty
     * load-more page both decrement it.
     */
    private int page = 1;
    /**
     * Sent as groupName only when it is non-empty.
     */
    private String groupName = "";//查询的小组
    /**
     * True while the search box is in search mode, that is, while the store list and toolbar are
     * hidden; taps on the box toggle it.
     */
    private boolean isSelecte = false;
    /**
     * Parsed in initViews from SPUtils.LOGIN_INFO; its data supplies sellerId, phone and code for
     * each group request.
     */
    private LoginBean loginBean;
    private GroupListAdapter adapter;
    /**
     * Groups gathered across pages. A first-page response replaces it, load-more appends to it,
     * and it is shown again when a search is cancelled or fails.
     */
    private List<GroupListBean.DataBean.RowsBean> listMessage = new ArrayList<>();
    /**
     * Cleared on cancel and when a first search fails.
     */
    private List<GroupListBean.DataBean.RowsBean> searchListMessage = new ArrayList<>();
    /**
     * Last non-empty search text that was sent; cancel resets it to empty.
     */
    private String searchMessage = "";//搜索门店名称
    private boolean isFirst = true;

    /**
     * OkHttp callbacks run off the main thread, so every view update is posted to this main-looper
     * handler; onStop clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manage_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        // Must run before getGroupMessage, which reads sellerId, phone and code from
        // loginBean.data.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        linNoMessage.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        setTitle("小组管理");
        setStatusBarColor(R.color.transparent);
        // Asks for a first page, not load-more, so a reply replaces listMessage and an empty reply
        // shows the empty view.
        getGroupMessage(false);
    }

    @Override
    public void initData() {
        setEditLisenter();
        // The adapter starts with an empty list, and getGroupMessage's replies fill it through
        // onRefresh.
        List<GroupListBean.DataBean.RowsBean> listGroup = new ArrayList<>();
        adapter = new GroupListAdapter(this, listGroup);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a 5 dp gap between group rows, converted to pixels and painted in the F6F6F8
        // colour.
        recyclerGroupList.addItemDecoration(new MyDecoration(AppUtils.dip2px(this, 5), getResources().getColor(R.color.F6F6F8)));
        recyclerGroupList.setLayoutManager(manager);
        recyclerGroupList.setAdapter(adapter);
        // Row callbacks pass no row data: edit opens GroupManageActivity with an empty intent, and
        // delete opens the confirmation dialog.
        adapter.setOnItemButtomClickListener(new GroupListAdapter.OnItemButtomClickListener() {

            @Override
            public void onItemEditClick() {
                Intent intent = new Intent(GroupManageListActivity.this, GroupManageActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemDeleteClick() {
                showDialog();
            }
        });
        List<String> lisstStoreMessage = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            lisstStoreMessage.add("11");
        }
        // This local adapter shadows the field only inside initData; the field keeps holding the
        // group adapter.
        SimpleStoreListAdapter adapter = new SimpleStoreListAdapter(this, lisstStoreMessage);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerStoreList.setLayoutManager(manager1);
        recyclerStoreList.setAdapter(adapter);
        // Checking the box shows the store panel and unchecking it hides the panel; clickGone
        // unchecks it too, which runs this listener again.
        checkStoreSelecte.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                storeIsOpen = isChecked;
                linStoreMessage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showDialog() {
        // A new dialog each time. Back and outside taps cannot close it, so only its two buttons
        // dismiss it.
        alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_delete_store, null);
        Button btCancel = view.findViewById(R.id.bt_cancel);
        Button btConfirm = view.findViewById(R.id.bt_confirm);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // Content is set after show(), because AlertDialog installs its own layout when first
        // shown, and that would replace a view set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(view);
        btCancel.setOnClickListener(dialogClick);
        btConfirm.setOnClickListener(dialogClick);
    }

    /**
     * Shared by both dialog buttons and switched on the clicked view's id; each branch dismisses
     * the dialog.
     */
    View.OnClickListener dialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_cancel:

                    alertDialog.dismiss();
                    break;
                case R.id.bt_confirm:

                    alertDialog.dismiss();
                    break;
            }
        }
    };

    private void setEditLisenter() {
        // Taps toggle search mode. The first tap (isSelecte false) hides the store list and
        // toolbar; the next tap hides the keyboard and shows them again. For example, tap then tap
        // leaves isSelecte false with both views visible.
        editInputCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isSelecte) {
                    isSelecte = true;
                    recyclerStoreList.setVisibility(View.GONE);
                    toolTitle.setVisibility(View.GONE);
                } else {
                    AppUtils.GoneKeyView(GroupManageListActivity.this);
                    isSelecte = false;
                    recyclerStoreList.setVisibility(View.VISIBLE);
                    toolTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        // Gaining focus always enters search mode, while losing focus changes nothing, so leaving
        // search mode takes another tap or the 取消 button.
        editInputCondition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isSelecte = true;
                    recyclerStoreList.setVisibility(View.GONE);
                    toolTitle.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * 获取小组信息
     *
     * @param isLoadMore 是否为加载更多
     */
    private void getGroupMessage(final boolean isLoadMore) {
        // The loading popup stays up until a reply or failure dismisses it, or until onStop does.
        PopuLoadingUtils.getInstance(this).showPopuLoading("正在获取...", getView());
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId);
        map.put("phone", loginBean.data.phone);
        map.put("page", page + "");
        // Optional filter: an empty groupName sends no key at all rather than an empty value.
        if (!TextUtils.isEmpty(groupName)) {
            map.put("groupName", groupName);
        }
        map.put("code", loginBean.data.code + "");
        map.put("size", Constant.SIZE);
        // Tagged with GET_GROUP_REQUEST so onDestroy can cancel it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_GROUP_REQUEST, this, UrlUtils.PATH + "group", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("小组管理失败", String.valueOf(e.getMessage()));
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // View work is skipped if the activity is no longer in the foreground;
                            // onStop dismisses the popup in that case.
                            if (AppUtils.isForeground(activity)) {
                                ToastUtils.showToast("门店信息获取失败，请稍候再试");
                                // A failed load-more decrements page and stops the footer.
                                // finishRefresh runs in both cases, so a pull-to-refresh header
                                // never stays spinning.
                                if (isLoadMore) {
                                    page--;
                                    smartGroupList.finishLoadMore();
                                }
                                smartGroupList.finishRefresh(true);
                                PopuLoadingUtils.getInstance(GroupManageListActivity.this).dismissPopu();
                            }
                        }
                    });
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because body().string() blocks; only
                // the resulting String goes into the posted runnable.
                final String string = response.body().string();
                Log.e("小组管理成功", string);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isForeground(activity)) {
                                PopuLoadingUtils.getInstance(GroupManageListActivity.this).dismissPopu();
                                String messageString = OkHttpUtils.getInstance().messageHandle(GroupManageListActivity.this, string);
                                // Both an empty result from messageHandle and the literal 无数据
                                // count as no data.
                                if (!TextUtils.isEmpty(messageString) && !messageString.equals("无数据")) {
                                    GroupListBean listBean = GsonUtils.getInstance().fromJson(messageString, GroupListBean.class);
                                    // More pages exist while count exceeds page*20. For example,
                                    // count 45 enables load-more on page 1 (20) and page 2 (40),
                                    // and disables it on page 3 (60).
                                    if (listBean.data.count > (page * 20)) {
                                        smartGroupList.setEnableLoadMore(true);
                                    } else {
                                        smartGroupList.setEnableLoadMore(false);
                                    }
                                    // Load-more appends the new rows to the gathered list, while a
                                    // first page makes listMessage the parsed rows list itself.
                                    if (isLoadMore) {
                                        smartGroupList.finishLoadMore();
                                        listMessage.addAll(listBean.data.rows);
                                    } else {
                                        listMessage = listBean.data.rows;
                                    }
                                    adapter.onRefresh(listMessage);
                                    List<GroupListBean.DataBean.RowsBean> rows = listBean.data.rows;
                                    adapter.onRefresh(rows);
                                } else {
                                    // An empty first page swaps the list for the empty view; an
                                    // empty later page leaves the shown list unchanged and ends the
                                    // load-more.
                                    if (!isLoadMore) {
                                        linNoMessage2.setVisibility(View.VISIBLE);
                                        smartGroupList.setVisibility(View.GONE);
                                    } else {
                                        page--;
                                        smartGroupList.finishLoadMore();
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


    @OnClick(R.id.bt_search)
    public void search() {
        // Chosen by label and text: label 搜索 with text "abc" runs a search, label 取消 resets
        // whatever the text is, and label 搜索 with empty text does nothing.
        if (TextUtils.isEmpty(editInputCondition.getText().toString()) || !btSearch.getText().toString().equals("搜索")) {
            if (btSearch.getText().toString().equals("取消")) {
                if (listMessage==null){
                    return;
                }
                // Cancel clears the search state, hides the empty view, brings back the store
                // list, toolbar and 搜索 label, and shows listMessage again.
                searchMessage="";
                searchListMessage.clear();
                linNoMessage2.setVisibility(View.GONE);
                AppUtils.GoneKeyView(this);
                btSearch.setText("搜索");
                editInputCondition.setText("");
                recyclerStoreList.setVisibility(View.VISIBLE);
                toolTitle.setVisibility(View.VISIBLE);//title
                adapter.onRefresh(listMessage);
            }
        } else {
            getSearchMessage(false);
        }
    }

    /**
     * 获取搜索后的门店数据
     *
     * @param isLoadMore 是否为加载更多
     */
    private void getSearchMessage(final boolean isLoadMore) {
        // Here the popup is anchored on the search box.
        PopuLoadingUtils.getInstance(this).showPopuLoading("搜索中...", editInputCondition);
        Map<String, String> map = new HashMap<>();
        // storeName is sent only when the box has text; search() already requires text before it
        // starts a new search.
        if (!TextUtils.isEmpty(editInputCondition.getText().toString())) {
            searchMessage = editInputCondition.getText().toString();
            map.put("storeName", editInputCondition.getText().toString());
        }
        // Shares page with the group list, so a search asks for whatever page the group list is
        // on.
        map.put("page", page + "");
        map.put("size", Constant.SIZE);
        // Tagged with GET_SEARCH_GROUP_REQUEST so onDestroy can cancel it; unlike the group
        // request, no seller fields are sent.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SEARCH_GROUP_REQUEST, this, UrlUtils.PATH + "searchStoreName", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isForeground(activity)) {
                                // On failure the screen falls back to the group list. Load-more
                                // decrements page, a first search clears searchListMessage, and
                                // then the store list and listMessage are shown again.
                                if (isLoadMore) {
                                    page--;
                                    smartGroupList.finishLoadMore();
                                } else {
                                    searchListMessage.clear();
                                }
                                smartGroupList.finishRefresh(true);
                                ToastUtils.showToast("搜索失败，请稍候再试");
                                PopuLoadingUtils.getInstance(GroupManageListActivity.this).dismissPopu();
                                recyclerStoreList.setVisibility(View.VISIBLE);
                                adapter.onRefresh(listMessage);
                            }
                        }
                    });
                } catch (Exception e1) {
                }
                Log.e("门店搜索数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isForeground(activity)) {
                                // finishRefresh runs before the content check, so the header stops
                                // even when messageHandle returns nothing.
                                smartGroupList.finishRefresh(true);
                                PopuLoadingUtils.getInstance(GroupManageListActivity.this).dismissPopu();
                                String message = OkHttpUtils.getInstance().messageHandle(GroupManageListActivity.this, string);
                                if (!TextUtils.isEmpty(message)) {
                                    // This local listMessage shadows the field and parses the raw
                                    // string, so the group list stays as it was.
                                    StoreListMessage listMessage = GsonUtils.getInstance().fromJson(string, StoreListMessage.class);
                                    List<StoreListMessage.DataBean.RowsBean> rows = listMessage.data.rows;
                                    // The 取消 label turns the next tap on the button into a reset
                                    // in search().
                                    btSearch.setText("取消");
                                    Log.e("门店搜索数据成功", string);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }

            }
        });
    }


    /**
     * 有列表时点击跳转添加小组
     */
    @OnClick(R.id.img_right)
    public void addGroup() {
        startActivity(new Intent(this, AddGroupActivity.class));
    }

    /**
     * 无列表时展示的添加小组按钮
     */
    @OnClick(R.id.mo_message_add_group)
    public void moMessageAddGroup() {
        // Same target as addGroup; this entry point sits in the empty-list view.
        startActivity(new Intent(this, AddGroupActivity.class));
    }

    @OnClick(R.id.img_gone)
    public void clickGone() {
        // Collapses the store panel; unchecking the box then fires its listener, which repeats the
        // same hide.
        linStoreMessage.setVisibility(View.GONE);//隐藏选择门店
        storeIsOpen = false;
        checkStoreSelecte.setChecked(false);

    }

    @Override
    protected void onStop() {
        // Dismissing the popup here and clearing handler below means a reply that arrives after
        // the screen stops changes no views.
        PopuLoadingUtils.getInstance(this).dismissPopu();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests by the tags that were given to postAsynHttp.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SEARCH_GROUP_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_GROUP_REQUEST);
    }
}
