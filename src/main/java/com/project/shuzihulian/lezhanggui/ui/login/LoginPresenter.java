/*
 * View-side contract that LoginModel calls to read the phone and password fields and to update
 * icons, toasts, loading and login outcome.
 */
package com.project.shuzihulian.lezhanggui.ui.login;

import android.widget.EditText;

public interface LoginPresenter
{
	EditText getEditPhone();

	EditText getEditPsw();

	void showToast(String values);

	void setPhoneImage(int imageId);

	void setPswImage(int imageId);

	void showLoginLoading();

	void setImageCleanVisi(boolean visi);

	void loginFail();

	void loginSuccess(String result);
}
