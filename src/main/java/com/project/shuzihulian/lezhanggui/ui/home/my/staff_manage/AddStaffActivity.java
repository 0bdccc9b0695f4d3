/*
 * Lets a user create a staff member, or edit an existing one when the isEdit extra is set, and
 * sends the result to the server. initViews pre-fills the form from the passed staff record.
 * Otherwise, for login role codes 103 and 104, it locks the store to the logged-in account's
 * store. The role is picked in a popup, and the store comes from ChooseShopActivity as a
 * ChooseStoreBean delivered over EventBus. keep validates the form and calls addStaff or
 * editStaff, whose OkHttp callbacks reach the main thread through a shared Handler. onStop clears
 * pending posts, and onDestroy cancels both requests and unregisters from EventBus.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StaffBean;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddStaffActivity extends BaseActivity {

    @BindView(R.id.tv_staff_type)
    TextView tvStaffType;
    @BindView(R.id.edit_staff_name)
    EditText editStaffName;
    @BindView(R.id.edit_staff_phone)
    EditText editStaffPhone;
    @BindView(R.id.tv_staff_store)
    TextView tvStaffStore;
    @BindView(R.id.lin_staff_store)
    LinearLayout mLayoutStaffStore;
    @BindView(R.id.edit_staff_psw)
    EditText editStaffPsw;

    /**
     * True when opened for editing; then listBean supplies the pre-filled values and personId, and
     * keep calls editStaff instead of addStaff.
     */
    private boolean isEdit;
    /**
     * Id of the chosen store; empty means none was picked, which keep rejects even when the store
     * label shows text.
     */
    private String storeId = "";
    private StaffBean.DataBean.ListBean listBean;
    /**
     * Logged-in account read in initViews; its code, phone and sellerId go into every request, and
     * its code limits the role and store choices.
     */
    private LoginBean loginInfo;
    /**
     * Held so the shared click listener can dismiss the role popup.
     */
    private PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_staff;
    }

    @Override
    public void init() {
        // Read here so initViews can rely on isEdit and listBean; listBean stays null when there
        // is no 'message' extra.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        listBean = (StaffBean.DataBean.ListBean) getIntent().getSerializableExtra("message");
    }

    @Override
    public void initViews() {
        // Parsed from the stored login JSON; later code reads loginInfo.data directly, so a stored
        // login is a precondition for this screen.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        ToastUtils.init(AddStaffActivity.this);
        setTitle(isEdit ? "员工管理" : "新增员工");
        setStatusBarColor(R.color.transparent);
        // Registered here and unregistered in onDestroy, so getChooseStore receives store picks
        // only while this activity exists.
        EventBus.getDefault().register(this);
        //如果是编辑
        if (isEdit && listBean != null) {
            storeId = listBean.storeId;
            editStaffName.setText(listBean.name);
            editStaffPhone.setText(listBean.phone);
            tvStaffType.setText(listBean.role);
            tvStaffStore.setText(listBean.storeName);
            editStaffPsw.setText(AESUtils.decrypt(listBean.password));
            editStaffPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            return;
        }
        //角色代码为103或104时门店固定为登录账号的门店
        if (loginInfo.data.code == 103 || loginInfo.data.code == 104) {
            storeId = loginInfo.data.storeId;
            tvStaffStore.setText(loginInfo.data.storeName);
            // Disabling the row stops its click from opening the store picker, so storeId stays
            // the account's own store.
            mLayoutStaffStore.setEnabled(false);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 选择员工类型
     */
    @OnClick(R.id.lin_staff_type)
    public void selecteStaffType() {
        // Hides the soft keyboard before the full-screen popup covers the form.
        AppUtils.GoneKeyView(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_selecte_staff_type, null);
        //收银员
        view.findViewById(R.id.tv_cashier).setOnClickListener(onClickListener);
        //店长
        view.findViewById(R.id.tv_shopowner).setOnClickListener(onClickListener);
        //财务
        view.findViewById(R.id.tv_accounting).setOnClickListener(onClickListener);
        //取消
        view.findViewById(R.id.bt_cancel).setOnClickListener(onClickListener);
        //角色代码为103或104时只能选择收银员
        if (loginInfo.data.code == 104 || loginInfo.data.code == 103) {
            // The hidden entries cannot be tapped, so for these codes the shared listener only
            // ever sees cashier or cancel.
            view.findViewById(R.id.tv_shopowner).setVisibility(View.GONE);
            view.findViewById(R.id.tv_accounting).setVisibility(View.GONE);
        }
        // Width and height of -1 are MATCH_PARENT, so the popup fills the window; the true flag
        // makes it focusable so it takes input until dismissed.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setOutsideTouchable(false);
        //设置给窗口
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case writes the role label into tvStaffType, and keep sends that text as
            // 'role'; cancel leaves the current role unchanged.
            switch (v.getId()) {
                //收银员
                case R.id.tv_cashier:
                    tvStaffType.setText("收银员");
                    break;
                //店长
                case R.id.tv_shopowner:
                    tvStaffType.setText("店长");
                    break;
                //财务
                case R.id.tv_accounting:
                    tvStaffType.setText("财务");
                    break;
                //取消
                case R.id.bt_cancel:

                    break;
            }
            // Runs after every case, cancel included, so any tap closes the popup.
            popupWindow.dismiss();
        }
    };

    /**
     * 选择所属店铺
     */
    @OnClick(R.id.lin_staff_store)
    public void chooseStaffStore() {
        // getChooseStore acts only on events whose type is 22, the value passed here.
        startActivity(new Intent(AddStaffActivity.this, ChooseShopActivity.class)
                .putExtra("type", 22));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseStore(ChooseStoreBean message) {
        // Runs on the main thread. Picking the all-stores entry clears storeId and the label, so
        // keep reports incomplete info until a real store is chosen.
        if (message.type == 22) {
            if (!message.storeName.equals("全部门店")) {
                tvStaffStore.setText(message.storeName);
                storeId = message.storeId;
            } else {
                storeId = "";
                tvStaffStore.setText("");
                tvStaffStore.setHint("请选择所属门店");
            }
        }
    }

    /**
     * 添加/编辑员工
     */
    @OnClick(R.id.bt_keep)
    public void keep() {
        String name = editStaffName.getText().toString();
        String phone = editStaffPhone.getText().toString();
        String type = tvStaffType.getText().toString();
        String store = tvStaffStore.getText().toString();
        String psw = editStaffPsw.getText().toString();
        // Every field plus storeId must be non-empty; a store label alone is not enough, because
        // storeId is what gets sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(type)
                || TextUtils.isEmpty(store) || TextUtils.isEmpty(psw) || TextUtils.isEmpty(storeId)) {
            ToastUtils.showToast("请输入完整的员工信息");
            return;
        }
        // Checks run in order phone, password, name, and only the first failure is shown. Phone
        // must be exactly 11 characters, password 6 to 16 (6 passes, 17 fails), and name at most
        // 9. For example, a 10-character phone stops at the phone message even when the name is
        // also too long.
        if (!isEdit) {
            if (phone.length() == 11) {
                if (psw.length() > 5 && psw.length() < 17) {
                    if (name.length() < 10) {
                        addStaff(name, phone, type, psw);
                    } else ToastUtils.showToast("姓名长度必须是10位数以下");
                } else ToastUtils.showToast("密码长度必须是6-16位数");
            } else ToastUtils.showToast("请输入正确的手机号码");
        } else if (listBean != null) {
            if (phone.length() == 11) {
                if (psw.length() > 5 && psw.length() < 17) {
                    if (name.length() < 10) {
                        editStaff(name, phone, type, psw);
                    } else ToastUtils.showToast("姓名长度必须是10位数以下");
                } else ToastUtils.showToast("密码长度必须是6-16位数");
            } else ToastUtils.showToast("请输入正确的手机号码");
        }
    }

    /**
     * Bound to the main looper so the OkHttp callbacks, which arrive on a background thread, can
     * post UI work; onStop clears its queue.
     */
    Handler handler=new Handler(Looper.getMainLooper());

    /**
     * 新增员工
     */
    private void addStaff(String name, String phone, String type, String psw) {
        // 'personPhone' is the staff member's phone, while 'phone', 'code' and 'sellerId' describe
        // the logged-in account.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("personPhone", phone);
        params.put("role", type);
        params.put("storeId", storeId);
        // Spaces are removed before AES encryption, so 'ab c123' is sent as 'abc123'; the length
        // check above counted the spaces.
        params.put("password", AESUtils.encrypt(psw.replaceAll(" ", "")));
        params.put("code", loginInfo.data.code + "");
        params.put("phone", loginInfo.data.phone);
        params.put("sellerId", loginInfo.data.sellerId);
        // The loading popup is dismissed by whichever callback runs, or by onStop.
        PopuLoadingUtils.getInstance(this).showPopuLoading("新增中....", getView());
        // ADDSTAFF_REQUEST is the key that onDestroy later passes to cancelRequest.
        OkHttpUtils.getInstance().postAsynHttp(Constant.ADDSTAFF_REQUEST, this, UrlUtils.PATH + "savePerson"
                , params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("新增员工失败", String.valueOf(e.getMessage()));
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips all UI work, including dismissing the loading popup,
                                    // when AppUtils.isForeground(activity) returns false.
                                    if (!AppUtils.isForeground(activity))
                                        return;
                                    PopuLoadingUtils.getInstance(AddStaffActivity.this).dismissPopu();
                                    ToastUtils.showToast("新增员工失败，请稍候再试");
                                }
                            });
                        } catch (Exception e2) {
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread; the posted Runnable captures
                        // only the resulting strings.
                        final String string = response.body().string();
                        // A non-empty info is treated as success below; an empty one only
                        // dismisses the loading popup.
                        final String info = OkHttpUtils.getInstance().messageHandle(AddStaffActivity.this, string);
                        LogUtil.e("新增员工成功", string);
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!AppUtils.isForeground(activity))
                                        return;
                                    PopuLoadingUtils.getInstance(AddStaffActivity.this).dismissPopu();
                                    if (!TextUtils.isEmpty(info)) {
                                        ToastUtils.showToast("新增员工成功");
                                        Intent intent=new Intent();
                                        // Returns result code 1011 with an empty intent to the
                                        // starting activity before onBackPressed closes this
                                        // screen.
                                        setResult(1011,intent);
                                        onBackPressed();
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 编辑员工
     */
    private void editStaff(String name, String phone, String type, String psw) {
        Map<String, String> params = new HashMap<>();
        // personId from the passed record identifies the staff entry being edited.
        params.put("personId", listBean.personId);
        params.put("name", name);
        params.put("personPhone", phone);
        params.put("role", type);
        params.put("storeId", storeId);
        // The shown, possibly edited password is AES-encrypted again before sending.
        params.put("password", AESUtils.encrypt(psw));
        params.put("code", loginInfo.data.code + "");
        params.put("phone", loginInfo.data.phone);
        params.put("sellerId", loginInfo.data.sellerId);
        PopuLoadingUtils.getInstance(this).showPopuLoading("修改中....", getView());
        // CHANGE_STAFF_REQUEST is the key that onDestroy also cancels.
        OkHttpUtils.getInstance().postAsynHttp(Constant.CHANGE_STAFF_REQUEST, this, UrlUtils.PATH + "updatePerson"
                , params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("新增员工失败", String.valueOf(e.getMessage()));
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!AppUtils.isForeground(activity))
                                        return;
                                    PopuLoadingUtils.getInstance(AddStaffActivity.this).dismissPopu();
                                    ToastUtils.showToast("修改员工失败，请稍候再试");
                                }
                            });
                        } catch (Exception e2) {
                        }

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String string = response.body().string();
                        final String info = OkHttpUtils.getInstance().messageHandle(AddStaffActivity.this, string);
                        LogUtil.e("修改员工成功", string);
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!AppUtils.isForeground(activity))
                                        return;
                                    PopuLoadingUtils.getInstance(AddStaffActivity.this).dismissPopu();
                                    // Same success rule and result code 1011 as addStaff.
                                    if (!TextUtils.isEmpty(info)) {
                                        ToastUtils.showToast("修改员工成功");
                                        Intent intent=new Intent();
                                        setResult(1011,intent);
                                        onBackPressed();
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
        // Dismisses the loading popup and drops queued posts, so no queued callback touches the UI
        // after the screen stops.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under either key; the unregister pairs with the
        // register in initViews.
        OkHttpUtils.getInstance().cancelRequest(Constant.ADDSTAFF_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.CHANGE_STAFF_REQUEST);
        EventBus.getDefault().unregister(this);
    }
}
