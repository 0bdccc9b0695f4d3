/*
 * Starts the app the way the launcher does, checks where the start screen leads, then opens every
 * activity that the manifest declares. launch resolves the package's launch intent and asserts
 * that it targets StartUpActivity, so both start tests depend on the manifest's launcher entry. On
 * a first start the guide shows; once the login screen has been opened, a later start goes
 * straight to sign-in. The last test signs in and builds each declared activity with the extras
 * its callers give, collecting every failure so one broken screen does not hide the others.
 */
package com.project.shuzihulian.lezhanggui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.project.shuzihulian.lezhanggui.bean.AllowLoginBean;
import com.project.shuzihulian.lezhanggui.bean.TiXianBean;
import com.project.shuzihulian.lezhanggui.ui.GuidePageActivity;
import com.project.shuzihulian.lezhanggui.ui.StartUpActivity;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the start from the manifest's launcher, and every screen of the manifest opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StartUpActivity launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartUpActivity.class.getName(), main.getComponent().getClassName());
        return Screens.open(StartUpActivity.class, main);
    }

    @Test
    public void firstOpeningShowsTheGuideAndSkippingItReachesSignIn() {
        GuidePageActivity guide = Screens.follow(launch(), GuidePageActivity.class);
        Screens.click(guide, R.id.tv_jump);
        LoginActivity login = Screens.follow(guide, LoginActivity.class);
        assertTrue(Screens.text(login).contains("登录"));
    }

    @Test
    public void laterOpeningGoesStraightToSignIn() {
        // Opening the login screen once is what makes the following launch skip the guide.
        Screens.open(LoginActivity.class);
        Screens.follow(launch(), LoginActivity.class);
    }

    /** The extras that each screen's caller gives it. */
    private static Intent withCallersExtras(Intent intent) {
        String name = intent.getComponent().getClassName();
        // The TiXianBean gets an empty, non-null data object, and the site list is empty but
        // present.
        TiXianBean income = new TiXianBean();
        income.data = new TiXianBean.DataBean();
        AllowLoginBean webSites = new AllowLoginBean();
        webSites.data = new ArrayList<>();
        // One set of extras serves every screen: each key goes on every intent, and a screen that
        // does not read a key ignores it. Only classes whose name contains ".tixian." get the
        // TiXianBean under "message"; all others get null there.
        return intent.putExtra("扫码登录", "https://web.example/login?code=1").putExtra("data", webSites)
                .putExtra("CODE_TYPE", "扫码收款").putExtra("payPrice", "1.00")
                .putExtra("type", "1").putExtra("storeId", "11").putExtra("enable", "1")
                .putExtra("message", name.contains(".tixian.") ? income : null);
    }

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        Screens.signIn("13800000105", "123456");
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            try {
                Intent intent = withCallersExtras(new Intent().setClassName(screen.packageName, screen.name));
                // setup runs create, start, postCreate, resume and visible. Catching Throwable
                // also records errors, so each failing screen is listed by name with its cause.
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(android.app.Activity.class), intent).setup();
            } catch (Throwable e) {
                failed.add(screen.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
        // Guards against the loop passing over an empty or short list: the manifest must declare
        // more than 70 activities.
        assertTrue(screens.length > 70);
    }
}
