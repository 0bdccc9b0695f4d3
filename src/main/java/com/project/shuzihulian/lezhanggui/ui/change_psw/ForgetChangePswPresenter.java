/*
 * Screen operations ForgetChangePswModel relies on: two password fields, their icons, a loading
 * popup and result reporting.
 */
package com.project.shuzihulian.lezhanggui.ui.change_psw;

import android.widget.EditText;

public interface ForgetChangePswPresenter {
    EditText getEditPsw();

    EditText getEditPswAgain();

    void showChangePswLoading();

    void setPswImage(int i);

    void setPswAgainImage(int i);

    void changPswFail();

    void changePswCuccess();
}
