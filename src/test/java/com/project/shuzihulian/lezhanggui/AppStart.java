package com.project.shuzihulian.lezhanggui;

import android.app.Activity;
import android.content.Intent;

import com.project.shuzihulian.lezhanggui.ui.GuidePageActivity;
import com.project.shuzihulian.lezhanggui.ui.StartUpActivity;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start command of the README (not one of the tests): starts the backend stand-in, opens the
 * manifest's launcher activity under Robolectric and prints what each screen shows; with
 * -Dphone and -Dpassword it skips the guide and signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + StandInApp.backend.url());
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(Robolectric.buildActivity(StartUpActivity.class, main).setup().get());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        screen = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        String phone = System.getProperty("phone");
        if (phone != null && screen instanceof GuidePageActivity) {
            Screens.click(screen, R.id.tv_jump);
            show(Screens.follow(screen, LoginActivity.class));
            show(Screens.signIn(phone, System.getProperty("password", "")));
        }
    }

    private static Activity show(Activity screen) {
        System.out.println("==== " + screen.getClass().getSimpleName() + " ====");
        System.out.print(Screens.text(screen));
        return screen;
    }
}
