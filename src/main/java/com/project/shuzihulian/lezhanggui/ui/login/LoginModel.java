/*
 * Holds the login logic behind a LoginPresenter screen. Its watchers swap icons as the phone and
 * password fields fill or empty. login checks both fields, AES-encrypts them as JSON into one
 * "login" parameter and posts it asynchronously. OkHttp callbacks run off the main thread, so each
 * result is posted to a main-looper Handler. A non-empty value from messageHandle comes back to
 * that Handler as message 2, which stores the session in SPUtils, opens HomeActivity, closes the
 * screen and registers the phone number as a JPush tag.
 */
package com.project.shuzihulian.lezhanggui.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoginModel
{
	private Context context;

	private LoginBean loginBean;

	private LoginPresenter loginPresenter;

	public LoginModel(LoginPresenter loginPresenter, Context context)
	{
		this.loginPresenter = loginPresenter;
		this.context = context;
		// True only when IS_FIRST_OPENAPP was never saved. A stored true gives true && !true, a
		// stored false fails the first read, and an absent key gives true && !false. The save
		// below makes every later construction skip this.
		if(SPUtils.getBoolean(SPUtils.IS_FIRST_OPENAPP,true) &&!SPUtils.getBoolean(SPUtils.IS_FIRST_OPENAPP,false)){
			//若第一次打开APP，则语音播放默认设置为开
			SPUtils.saveBoolean(SPUtils.IS_VOICE_PLAY,true);
		}
		SPUtils.saveBoolean(SPUtils.IS_FIRST_OPENAPP,false);
	}

	/**
	 * Bound to the main looper, so presenter and view calls from network callbacks run on the UI
	 * thread; it also carries the JPush retry.
	 */
	Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Any exception while parsing or saving, e.g. a reply with no data object, is
			// swallowed. The screen then stays open with no message, and only the earlier saves
			// are kept.
			try
			{
				if(msg.what == 2)
				{
					String result = (String) msg.obj;
					// Read before finish, so the JPush alias is the phone number just typed.
					String alias = loginPresenter.getEditPhone().getText().toString();
					loginBean = GsonUtils.getInstance().fromJson(result, LoginBean.class);
					SPUtils.saveString(SPUtils.SOTRE_ID, "" + loginBean.data.sellerId);
					SPUtils.saveString(SPUtils.LOGIN_INFO, result);
					SPUtils.saveString(SPUtils.TOKEN, loginBean.data.token);
					SPUtils.saveBoolean(SPUtils.IS_LOGIN, true);
					SPUtils.saveString(SPUtils.LOGIN_CURRENTCHANNEL, loginBean.data.currentChannel);
					// Writes requireSign "1" only when data.code is 105 and currentChannel is "2";
					// otherwise the key keeps whatever value it had.
					if(loginBean.data.code == 105&&"2".equals(loginBean.data.currentChannel))
					{
						SPUtils.saveString("requireSign", "1");
					}
					Intent intent = new Intent(context, HomeActivity.class);
					context.startActivity(intent);
					((Activity) context).finish();
					Log.e("别名=", alias);
					Set<String> tagSet = new HashSet<>();
					tagSet.add(alias);
					JPushInterface.setTags(context, tagSet, mAliasCallback);
				}
			}
			catch(Exception e)
			{

			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback()
	{
		@Override
		public void gotResult(int code, String alias, Set<String> tags)
		{
			String logs;
			// Only logs the outcome. Code 6002 also retries setting the tags 15 * 1000 = 15000 ms
			// later.
			switch(code)
			{
				case 0:
					logs = "Set tag and alias success";
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					// Copied into a final local so the delayed Runnable can capture it.
					final Set<String> retryTags = tags;
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							JPushInterface.setTags(context, retryTags, mAliasCallback);
						}
					}, 15 * 1000);
					break;

				default:
					logs = "Failed with errorCode = " + code;
			}
			Log.e("极光设置别名=" + alias, "结果=" + logs);
		}

	};

	public void addEditPhoneTextChangeLisenter()
	{
		loginPresenter.getEditPhone().addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3)
			{

			}

			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3)
			{

			}

			@Override
			public void afterTextChanged(Editable p0)
			{
				// Any length above 0 gives the filled icon and a visible clear button. Emptying
				// the field, including through cleanPhone, restores the plain icon and hides the
				// button.
				loginPresenter.setPhoneImage(p0.length() > 0 ? R.mipmap.login_user2 : R.mipmap.login_user1);
				loginPresenter.setImageCleanVisi(p0.length() > 0);
			}
		});
	}

	public void addEditPswTextChangeLisenter()
	{
		loginPresenter.getEditPsw().addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3)
			{

			}

			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3)
			{

			}

			@Override
			public void afterTextChanged(Editable p0)
			{
				loginPresenter.setPswImage(p0.length() > 0 ? R.mipmap.login_psw2 : R.mipmap.login_psw1);
			}
		});
	}

	public void login()
	{
		// The checks run in order, so with both fields empty only the phone toast shows; neither
		// case starts the loading popup or a request.
		if(TextUtils.isEmpty(loginPresenter.getEditPhone().getText().toString()))
		{
			loginPresenter.showToast("手机号不能为空");
			return;
		}
		if(TextUtils.isEmpty(loginPresenter.getEditPsw().getText().toString()))
		{
			loginPresenter.showToast("密码不能为空");
			return;
		}
		loginPresenter.showLoginLoading();
		Map<String, String> params = new HashMap<>();
		params.put("password", loginPresenter.getEditPsw().getText().toString());
		params.put("phone", loginPresenter.getEditPhone().getText().toString());
		// The server receives a single field, login, which holds both values as JSON encrypted by
		// AESUtils.
		String encryptedLogin = AESUtils.encrypt(GsonUtils.getInstance().toJson(params));
		Map<String, String> post = new HashMap<>();
		post.put("login", encryptedLogin);
		// Tagged with Constant.LOGIN_REQUEST so LoginActivity.onDestroy can cancel it.
		OkHttpUtils.getInstance().postAsynHttp(Constant.LOGIN_REQUEST, context, UrlUtils.PATH + "login", post, new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				// Runs on an OkHttp thread, so loginFail is posted to the main Handler.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						loginPresenter.loginFail();
					}
				});
				Log.e("登录失败", String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				// The body is read here on the callback thread, before posting, and only once.
				final String result = response.body().string();
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The loading popup closes for every response. Only a non-empty value from
						// messageHandle saves the phone and continues to message 2.
						loginPresenter.loginSuccess(result);
						String value = OkHttpUtils.getInstance().messageHandle(context, result);
						if(!TextUtils.isEmpty(value))
						{
							SPUtils.saveString(SPUtils.phone, loginPresenter.getEditPhone().getText().toString());
							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.obj = value;
							handler.sendMessage(msg);
						}
					}
				});
				// the response carries the session token, so only its size is logged
				Log.e("登录返回", "length=" + result.length());
			}
		});
	}

}
