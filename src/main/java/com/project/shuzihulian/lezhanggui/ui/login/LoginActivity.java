/*
 * Login screen that binds its views with ButterKnife and passes field checks, text watching and
 * the network call to a LoginModel. It also acts as that model's LoginPresenter, so the model can
 * read both fields and drive icons, toasts and the loading popup. On open it marks the user logged
 * out and refills the last saved phone number. Back must be pressed twice within 2000 ms to close
 * every activity.
 */
package com.project.shuzihulian.lezhanggui.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.forget_psw.ForgetPswActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.PrivacyProtocolActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.MaterialDialogUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements LoginPresenter
{

	/**
	 * Created in initData with this activity as both presenter and context; every click and text
	 * watcher goes through it.
	 */
	private LoginModel model;
	@BindView(R.id.img_app)
	ImageView   imgApp;
	@BindView(R.id.edit_phone)
	EditText    editPhone;
	@BindView(R.id.edit_psw)
	EditText    editPsw;
	@BindView(R.id.tv_forget_psw)
	TextView    tvForgetPsw;
	@BindView(R.id.bt_login)
	Button      btLogin;
	@BindView(R.id.img_phone)
	ImageView   imgPhone;
	@BindView(R.id.img_psw)
	ImageView   imgPsw;
	@BindView(R.id.img_clean_phone)
	ImageView   imgCleanPhone;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_login;
	}

	@Override
	public void initViews()
	{
		// Each build of this screen resets the flag, so it reads logged out until LoginModel sets
		// it true after a successful login.
		SPUtils.saveBoolean(SPUtils.IS_LOGIN, false);
		ToastUtils.init(this);
		setStatusBarColor(R.color.transparent);
		setListener();
	}

	@Override
	public void initData()
	{
		model = new LoginModel(this, this);
		AppUtils.loadRadiusImage(this, R.mipmap.icon, imgApp, 10);
		if(!TextUtils.isEmpty(SPUtils.getString(SPUtils.phone)))
		{
			editPhone.setText(SPUtils.getString(SPUtils.phone));
			imgCleanPhone.setVisibility(View.VISIBLE);
			// Puts the cursor after the last character, e.g. index 11 for an 11-digit number.
			editPhone.setSelection(SPUtils.getString(SPUtils.phone).length());
			imgPhone.setImageResource(R.mipmap.login_user2);
		}
	}

	/**
	 * Needs model to exist already, because both watcher methods call into it.
	 */
	private void setListener()
	{
		model.addEditPhoneTextChangeLisenter();
		model.addEditPswTextChangeLisenter();
	}

	@Override
	public void init()
	{

	}

	@OnClick(R.id.img_clean_phone)
	public void cleanPhone()
	{
		editPhone.setText("");
	}

	@OnClick(R.id.tv_xieyi)
	public void clickXieYi()
	{
		// One PrivacyProtocolActivity shows either document, and the "type" extra picks it: "2"
		// here, "1" for the user agreement below.
		startActivity(new Intent(this, PrivacyProtocolActivity.class).putExtra("type", "2"));
	}

	@OnClick(R.id.tvUserAgreement)
	public void clickUserAgreement()
	{
		startActivity(new Intent(this, PrivacyProtocolActivity.class).putExtra("type", "1"));
	}

	@OnClick(R.id.bt_login)
	public void loginClick()
	{
		// Hides the soft keyboard before model.login checks both fields and, only if they are
		// filled, shows the loading popup and posts the request.
		AppUtils.GoneKeyView(this);
		model.login();
	}

	@OnClick(R.id.tv_forget_psw)
	public void forgetPswClick()
	{
		startActivity(new Intent(this, ForgetPswActivity.class));
	}


	@Override
	public EditText getEditPhone()
	{
		return editPhone;
	}

	@Override
	public EditText getEditPsw()
	{
		return editPsw;
	}

	@Override
	public void showToast(String values)
	{
		ToastUtils.showToast(values);
	}

	@Override
	public void setPhoneImage(int imageRes)
	{
		imgPhone.setImageResource(imageRes);
	}

	@Override
	public void setPswImage(int imageRes)
	{
		imgPsw.setImageResource(imageRes);
	}

	@Override
	public void showLoginLoading()
	{
		PopuLoadingUtils.getInstance(this).showPopuLoading("正在登录中...", imgApp);
	}

	@Override
	public void setImageCleanVisi(boolean visi)
	{
		imgCleanPhone.setVisibility(visi ? View.VISIBLE : View.GONE);
	}

	@Override
	public void loginFail()
	{
		// Exceptions from dismissing the popup or showing the dialog are dropped, so this callback
		// never throws.
		try
		{
			PopuLoadingUtils.getInstance(this).dismissPopu();
			MaterialDialogUtils.showHint(this, "登录失败，请稍候再试");
		}
		catch(Exception e)
		{

		}
	}

	@Override
	public void loginSuccess(String result)
	{
		try
		{
			// Only closes the loading popup; parsing, saving and opening HomeActivity happen in
			// LoginModel after this returns.
			PopuLoadingUtils.getInstance(this).dismissPopu();
		}
		catch(Exception e)
		{

		}
	}

	private long firstTime = 0;

	@Override
	public void onBackPressed()
	{
		// Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 falls
		// inside 2000 ms and finishes all activities. A press at 12500 would instead show the
		// toast again.
		if(System.currentTimeMillis() - firstTime > 2000)
		{
			ToastUtils.showToast("再按一次退出程序");
			firstTime = System.currentTimeMillis();
		}
		else
		{
			ActivityManager.getInstance().finshAllActivities();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Uses the same tag LoginModel.login gives its post, so a login call still in flight is
		// cancelled before teardown.
		OkHttpUtils.getInstance().cancelRequest(Constant.LOGIN_REQUEST);
		super.onDestroy();
	}
}
