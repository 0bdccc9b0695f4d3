/*
 * Checks sign-in, password reset and the API environment switch through Robolectric, against
 * StandInApp.backend and the app's SPUtils storage. Sign-in is judged by the IS_LOGIN flag, the
 * TOKEN and the stored LOGIN_INFO. The password reset reads the SMS code from backend.db and
 * checks the new password both in the persons record and by signing in again.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.AlertDialog;
import android.os.Looper;

import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.change_psw.ForgetChangePswActivity;
import com.project.shuzihulian.lezhanggui.ui.forget_psw.ForgetPswActivity;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.DialogHintUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J2 sign in, J3 forgotten password, J4 API environment, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void seededAccountSignsInAndHomeShowsItsStore() {
        HomeActivity home = Screens.signIn("13800000103", "123456");
        // A successful sign-in sets the login flag, stores a non-empty token, and keeps the login
        // response as JSON that parses back into a LoginBean with the account's code.
        assertTrue(SPUtils.getBoolean(SPUtils.IS_LOGIN, false));
        assertFalse(SPUtils.getString(SPUtils.TOKEN).isEmpty());
        LoginBean info = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        assertEquals(103, info.data.code);
        assertTrue(Screens.text(home).contains("乐掌柜一号店"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = Screens.open(LoginActivity.class);
        // The empty-field checks happen before any request, so their toasts are read at once. The
        // wrong password needs the backend's answer, so that toast is awaited.
        Screens.click(login, R.id.bt_login);
        assertEquals("手机号不能为空", Screens.lastToast());
        Screens.type(login, R.id.edit_phone, "13800000103");
        Screens.click(login, R.id.bt_login);
        assertEquals("密码不能为空", Screens.lastToast());

        Screens.type(login, R.id.edit_psw, "wrong");
        Screens.click(login, R.id.bt_login);
        Screens.await(() -> "账号或密码错误".equals(Screens.lastToast()));
        // A refused sign-in leaves the flag false and the token empty, and starts no activity.
        assertFalse(SPUtils.getBoolean(SPUtils.IS_LOGIN, false));
        assertEquals("", SPUtils.getString(SPUtils.TOKEN));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheSmsCode() {
        ForgetPswActivity forget = Screens.open(ForgetPswActivity.class);
        Screens.type(forget, R.id.edit_forget_phone, "13800000101");
        Screens.click(forget, R.id.tv_get_yzm);
        Backend backend = StandInApp.backend;
        Screens.await(() -> "验证码发送成功，请稍候".equals(Screens.lastToast()));
        // The code that was sent is read from the backend's smsCode entry, and the wrong attempt
        // below uses a value chosen to differ from it.
        String code = backend.db.getAsJsonObject("smsCode").get("code").getAsString();

        Screens.type(forget, R.id.edit_forget_yzm, code.equals("000000") ? "111111" : "000000");
        Screens.click(forget, R.id.bt_forget_next);
        Screens.await(() -> "验证码错误".equals(Screens.lastToast()));

        Screens.type(forget, R.id.edit_forget_yzm, code);
        Screens.click(forget, R.id.bt_forget_next);
        // The change-password screen starts only after the backend accepts the code, so the test
        // waits for a started activity before following it.
        Screens.await(() -> Shadows.shadowOf(forget).peekNextStartedActivity() != null);
        ForgetChangePswActivity change = Screens.follow(forget, ForgetChangePswActivity.class);
        Screens.type(change, R.id.edit_change_psw, "654321");
        Screens.type(change, R.id.edit_change_psw_again, "654321");
        Screens.click(change, R.id.bt_change_next);
        // The change screen finishes once the backend has stored the password, so the record and a
        // fresh sign-in are checked only after that.
        Screens.await(change::isFinishing);

        assertEquals("654321", backend.find("persons", "phone", "13800000101").get("password").getAsString());
        assertNotNull(Screens.signIn("13800000101", "654321"));
    }

    @Test
    public void savedEnvironmentSignsOutAndIsReadBackAtTheNextStart() {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        DialogHintUtils.changeEnvironment(home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(R.id.btRelease).performClick();
        // The looper is idled so the work started by the release button finishes before the token
        // and the next activity are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SPUtils.getString(SPUtils.TOKEN));
        // Saving an environment signs the user out: the token is cleared and the login screen is
        // started.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // PATH is set by hand and onCreate is run again, so the following assertion proves that
        // start-up reads the saved path back from SPUtils.
        UrlUtils.PATH = UrlUtils.RELEASE_PATH;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(SPUtils.getString(SPUtils.PATH), UrlUtils.PATH);
        assertEquals("https://app.example/", UrlUtils.PATH);
    }
}
