package com.project.shuzihulian.lezhanggui;

import com.project.shuzihulian.lezhanggui.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void explore() throws Exception {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        for (int i = 0; i < 50; i++) { Screens.await(() -> true); Thread.sleep(20); }
        System.out.println("=== HOME\n" + Screens.text(home));
        Screens.click(home, R.id.img_my);
        for (int i = 0; i < 50; i++) { Screens.await(() -> true); Thread.sleep(20); }
        System.out.println("=== BILL\n" + Screens.text(home));
    }
}
