package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.DialogHintListener;
import com.project.shuzihulian.lezhanggui.utils.DialogHintUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 个人信息. Shows the signed-in person from the login info saved in SPUtils (no request names
 * this data), holds the row that opens the password change screen, and signs out.
 */
public class UserInformationActivity extends BaseActivity {

    private LoginBean loginBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_information;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
    }

    @Override
    public void initViews() {
        setTitle("个人信息");
        if (loginBean != null && loginBean.data != null) {
            LoginBean.DataBean data = loginBean.data;
            ((TextView) findViewById(R.id.tv_user_name)).setText(data.name);
            ((TextView) findViewById(R.id.tv_user_role)).setText(getRoleName(data));
            ((TextView) findViewById(R.id.tv_user_phone)).setText(data.phone);
            // Same rule as the "my" screen: "N" shows the store name, otherwise the full name.
            if ("N".equalsIgnoreCase(data.isStandard)) {
                ((TextView) findViewById(R.id.tv_user_store)).setText(data.storeName);
            } else {
                ((TextView) findViewById(R.id.tv_user_store)).setText(data.fullName);
            }
            ((TextView) findViewById(R.id.tv_user_address)).setText(data.storeAddress);
        }
        findViewById(R.id.rela_change_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInformationActivity.this, MyChangePswActivity.class));
            }
        });
        findViewById(R.id.bt_login_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHintUtils.showGoOutDialog(UserInformationActivity.this, "退出登录", "确定退出当前账号吗？",
                        "取消", "退出", new DialogHintListener() {
                            @Override
                            public void onRightClick() {
                                signOut();
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
            }
        });
    }

    /**
     * The app's own sign-out steps (as when the environment is switched), with the saved login
     * state cleared too, so the next start opens the sign-in screen.
     */
    private void signOut() {
        SPUtils.saveString(SPUtils.TOKEN, "");
        SPUtils.saveBoolean(SPUtils.IS_LOGIN, false);
        JPushInterface.setTags(this, null, null);
        ActivityManager.getInstance().finshAllActivities();
        stopService(new Intent(this, BluetoothConnectService.class));
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Role names as the "my" screen gives them for codes 101 to 105.
     */
    private String getRoleName(LoginBean.DataBean data) {
        switch (data.code) {
            case 101:
                return "收银员";
            case 102:
                return "组长";
            case 105:
                return "商户";
            default:
                return TextUtils.isEmpty(data.role) ? "" : data.role;
        }
    }
}
