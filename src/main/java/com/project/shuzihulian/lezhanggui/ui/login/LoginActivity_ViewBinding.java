/*
 * Connects LoginActivity's fields and click handlers to views in its layout. The constructor looks
 * up each id, stores the cast view in the activity's field and attaches a listener that calls the
 * matching handler. unbind reverses this once: it nulls the activity's fields and removes every
 * listener.
 */
package com.project.shuzihulian.lezhanggui.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class LoginActivity_ViewBinding implements Unbinder
{
	/**
	 * Non-null while bound; unbind clears it, so a second unbind finds null and throws.
	 */
	private LoginActivity target;

	/**
	 * Kept only so unbind can detach each listener; the last two have no matching field in the
	 * activity.
	 */
	private View tvForgetPswView;
	private View btLoginView;
	private View imgCleanPhoneView;
	private View xieYiView;
	private View userAgreementView;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target)
	{
		// Binds against the window's decor view, so ids anywhere in the activity's layout are
		// found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source)
	{
		this.target = target;

		// Required lookups throw if the id is absent or the view has another type, so the layout
		// and the annotated fields must stay in step.
		target.imgApp = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'imgApp'", ImageView.class);
		target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
		target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'forgetPswClick'");
		target.tvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
		tvForgetPswView = view;
		// ButterKnife's debouncing listener ignores further clicks on bound views until the
		// current one has been posted through, so a fast double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.forgetPswClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'loginClick'");
		target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
		btLoginView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.loginClick();
			}
		});
		target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
		target.imgPsw = Utils.findRequiredViewAsType(source, R.id.img_psw, "field 'imgPsw'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.img_clean_phone, "field 'imgCleanPhone' and method 'cleanPhone'");
		target.imgCleanPhone = Utils.castView(view, R.id.img_clean_phone, "field 'imgCleanPhone'", ImageView.class);
		imgCleanPhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.cleanPhone();
			}
		});
		// These two views have no field in the activity; only their click handlers are bound.
		view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'clickXieYi'");
		xieYiView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.clickXieYi();
			}
		});
		view = Utils.findRequiredView(source, R.id.tvUserAgreement, "method 'clickUserAgreement'");
		userAgreementView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.clickUserAgreement();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		LoginActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgApp = null;
		target.editPhone = null;
		target.editPsw = null;
		target.tvForgetPsw = null;
		target.btLogin = null;
		target.imgPhone = null;
		target.imgPsw = null;
		target.imgCleanPhone = null;

		// Each anonymous listener holds the activity, so it is removed before the view reference
		// is dropped.
		tvForgetPswView.setOnClickListener(null);
		tvForgetPswView = null;
		btLoginView.setOnClickListener(null);
		btLoginView = null;
		imgCleanPhoneView.setOnClickListener(null);
		imgCleanPhoneView = null;
		xieYiView.setOnClickListener(null);
		xieYiView = null;
		userAgreementView.setOnClickListener(null);
		userAgreementView = null;
	}
}
