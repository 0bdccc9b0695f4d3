/*
 * First step of password recovery. The user enters a phone number, requests a verification code
 * from forgetPassWord, then submits the code to checkCode. A successful check opens
 * ForgetChangePswActivity with the phone number and closes this screen. Failure toasts and the
 * code-sent result are posted to a main-looper Handler. After a code is sent, a countdown timer
 * locks the request-code label for about a minute. Stopping the screen drops pending posts;
 * destroying it cancels both requests by tag and stops the timer.
 */
package com.project.shuzihulian.lezhanggui.ui.forget_psw;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.change_psw.ForgetChangePswActivity;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPswActivity extends BaseActivity {
    @BindView(R.id.edit_forget_phone)
    EditText editForgetPhone;
    @BindView(R.id.edit_forget_yzm)
    EditText editForgetYzm;
    @BindView(R.id.tv_get_yzm)
    TextView tvGetYzm;
    @BindView(R.id.bt_forget_next)
    Button btForgetNext;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.img_psw)
    ImageView imgPsw;
    /**
     * Main-looper handler that moves toasts and timer starts off the network callback thread;
     * onStop clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper()) { };
    /**
     * Runs for 61050 ms with 1000 ms ticks; on the first tick onTick turns 61050 into 61 - 1 = 60
     * seconds. This single instance is started after each successful send.
     */
    final CountTimer myCountDownTimer = new CountTimer(61050, 1000);

    @Override
    public void init() {
        setTitle("忘记密码");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        setListener();
    }

    @Override
    public void initData() {

    }

    private void setListener() {
        editForgetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The phone icon mirrors whether the field has any text: icon 2 for non-empty,
                // icon 1 for empty.
                if (editable.length() > 0)
                    imgPhone.setImageResource(R.mipmap.login_user2);
                else
                    imgPhone.setImageResource(R.mipmap.login_user1);
            }
        });
        editForgetYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code icon follows the same rule for the verification-code field.
                if (editable.length() > 0)
                    imgPsw.setImageResource(R.mipmap.login_psw2);
                else
                    imgPsw.setImageResource(R.mipmap.login_psw1);
            }
        });
    }

    @OnClick(R.id.tv_get_yzm)
    public void getYzm() {
        // Only emptiness is checked, so any non-empty text is sent as the phone number.
        if (TextUtils.isEmpty(editForgetPhone.getText().toString())) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        //发送post请求
        Map<String, String> params = new HashMap<>();
        params.put("phone", editForgetPhone.getText().toString());
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_FORGET_CODE_REQUEST, this, UrlUtils.PATH + "forgetPassWord", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("获取验证码失败", String.valueOf(e.getMessage()).toLowerCase());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        ToastUtils.showToast("验证码发送失败，请稍候再试");
                        }catch (Exception e){

                        }
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result =  response.body().string();
                String msg =OkHttpUtils.getInstance().messageHandle(ForgetPswActivity.this,result);
                // Only a non-empty messageHandle result starts the countdown and shows the sent
                // toast. An empty one posts nothing, so the label stays clickable.
                if (!TextUtils.isEmpty(msg)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                myCountDownTimer.start();
                                ToastUtils.showToast("验证码发送成功，请稍候");
                            }catch (Exception e){

                            }
                        }
                    });
                }
                Log.e("获取验证码成功", result);
            }
        });
    }

    @OnClick(R.id.bt_forget_next)
    public void forgetNext() {
        // Checks run in this order: phone present, code present, code exactly six characters. The
        // first one that fails shows a toast and returns without sending a request.
        if (TextUtils.isEmpty(editForgetPhone.getText().toString())) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(editForgetYzm.getText().toString())) {
            ToastUtils.showToast("请输入验证码");
            return;
        } else if (editForgetYzm.getText().toString().length() != 6) {
            ToastUtils.showToast("请输入正确的验证码");
            return;
        }

            Map<String, String> params = new HashMap<>();
            params.put("phone", editForgetPhone.getText().toString());
            params.put("code",editForgetYzm.getText().toString());
            OkHttpUtils.getInstance().postAsynHttp(Constant.GET_FORGET_CHECEKCODE_REQUEST, this, UrlUtils.PATH + "checkCode", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("验证码验证失败", String.valueOf(e.getMessage()).toLowerCase());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            ToastUtils.showToast("验证码验证失败，请稍候再试");
                            }catch (Exception e){

                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the body and opening the next screen share one try block, so any
                    // exception there is swallowed and the user stays on this screen.
                    try {
                            String result = response.body().string();
                            String msg = OkHttpUtils.getInstance().messageHandle(ForgetPswActivity.this, result);
                            // This branch runs on the network callback thread, not through
                            // handler. The phone field is read when the response arrives, so edits
                            // made while waiting are what get passed on.
                            if (!TextUtils.isEmpty(msg)) {
                                //跳转修改密码页面
                                Intent intent = new Intent(ForgetPswActivity.this, ForgetChangePswActivity.class);
                                intent.putExtra("phone", editForgetPhone.getText().toString());
                                startActivity(intent);
                                // Finishing here takes this step off the back stack, so going back
                                // from the change screen skips it.
                                finish();
                            }
                    }catch (Exception e){

                    }
                }
            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        // Clears posted toasts and timer starts that have not run yet.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_FORGET_CODE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_FORGET_CHECEKCODE_REQUEST);
        // Stops further onTick and onFinish calls.
        myCountDownTimer.cancel();
    }

    /**
     * Drives the request-code label. While the timer runs, it disables clicks and shows the
     * remaining seconds; on finish it restores the label's text, clickability and background.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update when the label field is null, as it is after unbinding.
            if (tvGetYzm != null) {
                tvGetYzm.setClickable(false);
                tvGetYzm.setBackgroundResource(R.drawable.get_code_shape2);
                // The cast applies before the division, so 45999 ms gives 45 - 1 = 44 seconds,
                // with a line break before the retry text.
                tvGetYzm.setText((int) millisUntilFinished / 1000 - 1 + "秒后\n重新获取");
            }
        }

        @Override
        public void onFinish() {
            if (tvGetYzm != null) {
                tvGetYzm.setText("获取验证码");
                tvGetYzm.setClickable(true);
                tvGetYzm.setBackgroundResource(R.drawable.get_code_shape);
            }
        }
    }
}
