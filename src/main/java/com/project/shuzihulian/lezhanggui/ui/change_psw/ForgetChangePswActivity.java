/*
 * Second step of password recovery: the screen collects a new password twice and hands the work to
 * ForgetChangePswModel, which reads the fields and calls back through ForgetChangePswPresenter.
 * The phone number arrives as an Intent extra from the previous step and is passed to the model on
 * submit. The model must exist before the text listeners are attached. Main-thread callbacks still
 * queued are dropped when the screen stops, and the save request is cancelled by its tag on
 * destroy.
 */
package com.project.shuzihulian.lezhanggui.ui.change_psw;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.forget_psw.ForgetPswActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.MaterialDialogUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

public class ForgetChangePswActivity extends BaseActivity implements ForgetChangePswPresenter {
    @BindView(R.id.img_psw)
    ImageView imgPsw;
    @BindView(R.id.edit_change_psw)
    EditText editChangePsw;
    @BindView(R.id.img_confirm_psw)
    ImageView imgConfirmPsw;
    @BindView(R.id.edit_change_psw_again)
    EditText editChangePswAgain;

    /**
     * Comes from the "phone" extra; it is null if the starting Intent lacked that extra.
     */
    private String phone;

    private ForgetChangePswModel model;

    @Override
    public void init() {
        phone = getIntent().getStringExtra("phone");
        ToastUtils.init(this);
        setTitle("修改密码");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void initViews() {
        setListener();
    }

    @Override
    public void initData() {
        model=new ForgetChangePswModel(this,this);
    }

    /**
     * Uses model, which only initData creates; because initViews calls this method, model must
     * already be set or these calls throw NullPointerException.
     */
    private void setListener() {
        model.addPswTextChangeLisenter();
        model.addPswAgainTextChangeLisenter();
    }

    @OnClick(R.id.bt_change_next)
    public  void  next(){
        model.forgetPswNext(phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        // Drops result callbacks still queued on the main thread, so no success or failure handler
        // reaches the screen after it stops.
        model.removeCallbacksAndMessages();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the save request by the same tag constant the model used to send it.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_FORGET_CHANGE_PSW_REQUEST);
    }

    @Override
    public EditText getEditPsw() {
        return editChangePsw;
    }

    @Override
    public EditText getEditPswAgain() {
        return editChangePswAgain;
    }

    @Override
    public void showChangePswLoading() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("修改中...",getView());
    }

    @Override
    public void setPswImage(int resource) {
        imgPsw.setImageResource(resource);
    }

    @Override
    public void setPswAgainImage(int resource) {
        imgConfirmPsw.setImageResource(resource);
    }

    @Override
    public void changPswFail() {
        // Any exception while dismissing the popup or showing the hint is caught and ignored.
        try {
            PopuLoadingUtils.getInstance(this).dismissPopu();
            MaterialDialogUtils.showHint(this,"修改密码失败，请稍候再试");
        }catch (Exception e){

        }
    }

    @Override
    public void changePswCuccess() {
        try {
            PopuLoadingUtils.getInstance(this).dismissPopu();
            // Asks ActivityManager to finish ForgetPswActivity before this screen finishes itself,
            // so success ends both recovery steps.
            ActivityManager.getInstance().finshActivities(ForgetPswActivity.class);
            ToastUtils.showToast("修改密码成功");
            finish();
        }catch (Exception e){

        }
    }
}
