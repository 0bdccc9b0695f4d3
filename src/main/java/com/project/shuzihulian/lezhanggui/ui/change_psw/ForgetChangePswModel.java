/*
 * Holds the logic of the new-password screen. It swaps each field's icon as the two password
 * fields fill or empty, validates them, and posts the encrypted password with the phone number to
 * the savePassword endpoint. Network callbacks arrive off the main thread, so each result is
 * posted through a main-looper Handler before the presenter's success or failure method is called.
 * The screen clears that Handler's queue when it stops.
 */
package com.project.shuzihulian.lezhanggui.ui.change_psw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ForgetChangePswModel {
    private ForgetChangePswPresenter pswPresenter;
    private Context context;
    /**
     * Bound to the main looper so that presenter calls made from network callbacks run on the UI
     * thread; removeCallbacksAndMessages clears this same queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    public ForgetChangePswModel(ForgetChangePswPresenter pswPresenter,Context context) {
        this.pswPresenter=pswPresenter;
        this.context=context;
    }

    public void addPswTextChangeLisenter(){
        pswPresenter.getEditPsw().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Icon 2 marks a non-empty field and icon 1 an empty one; the check runs again
                // after every edit.
                if (editable.length()>0)
                pswPresenter.setPswImage(R.mipmap.login_user2);
                else
                    pswPresenter.setPswImage(R.mipmap.login_user1);
            }
        });
    }
    public void addPswAgainTextChangeLisenter(){
        pswPresenter.getEditPswAgain().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0)
                pswPresenter.setPswAgainImage(R.mipmap.login_psw2);
                else
                    pswPresenter.setPswAgainImage(R.mipmap.login_psw1);
            }
        });
    }

    public void forgetPswNext(String phone) {
        // Both fields must be non-empty before the match check runs; otherwise only the
        // empty-field toast shows and no request is sent.
        if (!TextUtils.isEmpty(pswPresenter.getEditPsw().getText().toString())&&
                !TextUtils.isEmpty(pswPresenter.getEditPswAgain().getText().toString())){
            // This is an exact string comparison, so "abc" and "abc " count as a mismatch and no
            // request is sent.
            if (!pswPresenter.getEditPsw().getText().toString().equals(pswPresenter.getEditPswAgain().getText().toString())){
                ToastUtils.showToast("两次输入的密码不一致");
                return;
            }
            //发送post请求
            pswPresenter.showChangePswLoading();
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            // The second field is sent; after the equality check it holds the same text as the
            // first. The password goes out AES-encrypted and the phone number as plain text.
            params.put("newPassword", AESUtils.encrypt(pswPresenter.getEditPswAgain().getText().toString()));
            OkHttpUtils.getInstance().postAsynHttp(Constant.GET_FORGET_CHANGE_PSW_REQUEST, context, UrlUtils.PATH + "savePassword", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("修改密码失败", String.valueOf(e.getMessage()).toLowerCase());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pswPresenter.changPswFail();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    // A non-empty message from messageHandle counts as success; an empty or null
                    // one takes the failure path.
                    String msg = OkHttpUtils.getInstance().messageHandle(context, result);
                    if (!TextUtils.isEmpty(msg)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pswPresenter.changePswCuccess();
                            }
                        });

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pswPresenter.changPswFail();
                            }
                        });
                    }
                    // This is logged under the success tag whether or not the server accepted the
                    // change.
                    Log.e("修改密码成功", result);
                }
            });
        }else {
            ToastUtils.showToast("密码不能为空");
        }
    }

    /**
     * Passing null removes every pending Runnable, so a late success or failure result never
     * reaches a stopped screen.
     */
    public void removeCallbacksAndMessages() {
        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
    }
}
