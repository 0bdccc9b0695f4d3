/*
 * Lets a logged-in user change the password. The three input fields are checked locally first. The
 * old and new passwords are then AES-encrypted and posted together with the phone number from the
 * saved login record. Each field's text watcher swaps a nearby icon between two variants depending
 * on whether the field is empty. Network callbacks hand their UI work to a main-looper Handler.
 * onStop clears that Handler's queue and hides the loading popup, and onDestroy cancels the tagged
 * request.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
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

public class MyChangePswActivity extends BaseActivity {

    @BindView(R.id.edit_old_psw)
    EditText editOldPsw;
    @BindView(R.id.edit_change_psw)
    EditText editChangePsw;
    @BindView(R.id.edit_change_psw_again)
    EditText editChangePswAgain;

    /**
     * Bound to the main looper so that runnables posted from network callbacks touch views on the
     * UI thread; onStop drains its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.img_old_psw)
    ImageView imgOldPsw;
    @BindView(R.id.img_new_psw)
    ImageView imgNewPsw;
    @BindView(R.id.img_confirm_psw)
    ImageView imgConfirmPsw;
    private LoginBean loginInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_change_psw;
    }

    @Override
    public void initViews() {
        // Must run before any confirm tap, since changePsw reads loginInfo.data.phone.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        setStatusBarColor(R.color.transparent);
        setTitle("修改密码");
        setListener();
        ToastUtils.init(this);
    }

    private void setListener() {
        editOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picks the second icon variant once the field has any text and returns to the
                // first when it is emptied; the two password fields below follow the same rule
                // with the login_psw icons.
                if (s.length() > 0) {
                    imgOldPsw.setImageResource(R.mipmap.login_user2);
                } else {
                    imgOldPsw.setImageResource(R.mipmap.login_user1);
                }
            }
        });

        editChangePsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    imgNewPsw.setImageResource(R.mipmap.login_psw2);

                } else {
                    imgNewPsw.setImageResource(R.mipmap.login_psw1);
                }
            }
        });

        editChangePswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    imgConfirmPsw.setImageResource(R.mipmap.login_psw2);
                } else {
                    imgConfirmPsw.setImageResource(R.mipmap.login_psw1);
                }
            }
        });
    }

    @OnClick(R.id.bt_change_psw_confirm)
    public void confirmChangePsw() {
        String oldPsw = editOldPsw.getText().toString();
        String newPsw = editChangePsw.getText().toString();
        String newPswAgain = editChangePswAgain.getText().toString();

        // Any empty field stops here with a toast and sends no request; for example old 'abc', new
        // 'x1' and an empty confirm field is rejected before the match check.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(newPswAgain)) {
            ToastUtils.showToast("请输入密码");
            return;
        }

        // Exact, case-sensitive comparison: 'Abc' and 'abc' count as different, so the request is
        // not sent.
        if (!newPsw.equals(newPswAgain)) {
            ToastUtils.showToast("两次输入的密码不一致");
            return;
        }

        // newPswAgain equals newPsw at this point, so either value could be sent.
        changePsw(oldPsw, newPswAgain);
    }

    private void changePsw(String password, String newPassword) {
        // Dismissed by either callback, or by onStop if the page stops first.
        PopuLoadingUtils.getInstance(this).showPopuLoading("修改中，请稍候...", getView());
        Map<String, String> map = new HashMap<>();
        map.put("phone", loginInfo.data.phone);
        // Only the AESUtils.encrypt form of each password is sent; the phone is sent as read from
        // the login record.
        map.put("password", AESUtils.encrypt(password));
        map.put("newPassword", AESUtils.encrypt(newPassword));

        // Tag 20 ties this request to cancelRequest(Constant.GET_CHANGE_PSW_REQUEST) in onDestroy.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_CHANGE_PSW_REQUEST, this, UrlUtils.PATH + "updatePassword", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 如果这条消息在该页面结束后出现，避免报错
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips all UI work when the activity is not in the foreground, so a
                            // late failure neither dismisses the popup nor shows a toast.
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }

                            PopuLoadingUtils.getInstance(MyChangePswActivity.this).dismissPopu();

                            ToastUtils.showToast("密码修改失败，请稍候再试");
                        }
                    });
                } catch (Exception e1) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before posting, because an OkHttp response body can be
                // read only once and reading may block on the network.
                final String res = response.body().string();
                // An empty result is treated as failure: the popup is dismissed, but no toast is
                // shown and the page stays open.
                final String message = OkHttpUtils.getInstance().messageHandle(MyChangePswActivity.this, res);

                // 如果这条消息在该页面结束后出现，避免报错
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }

                            PopuLoadingUtils.getInstance(MyChangePswActivity.this).dismissPopu();
                            if (!TextUtils.isEmpty(message)) {

                                ToastUtils.showToast("密码修改成功");
                                // On success the page closes through normal back navigation.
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
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStop() {
        // Hides the popup even if the request is still running; runnables already queued are
        // dropped by the next step, and later ones still check the foreground.
        PopuLoadingUtils.getInstance(this).dismissPopu();


        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancellation happens only on destroy, so a request started before onStop can still
        // complete while the page is in the background.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_CHANGE_PSW_REQUEST);
    }
}
