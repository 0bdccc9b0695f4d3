/*
 * Checks spoken payment notices and cloud speakers. push and redPacket build an intent carrying a
 * "speek" extra and hand it to start, which creates BluetoothConnectService on the first call and
 * reuses it with rising start ids afterwards; tearDown destroys it. What was said is read back
 * from Robolectric's TextToSpeech shadow. The speaker tests instead go through the bind and list
 * screens and check the speakerDevices and suonas records in StandInApp.backend.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.home.my.MyActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.VoiceSettingActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.broadcast.BroadcastSettingActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.broadcast.YunBroadCastBindActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.broadcast.YunBroadCastListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 voice broadcast and J28 cloud speakers, against the backend and speaker-maker stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerTest {

    /**
     * Set on a test's first notice and kept, so later notices reach the same service instance. It
     * stays null in tests that send none, which is why tearDown checks it.
     */
    private ServiceController<BluetoothConnectService> service;
    /**
     * Counts onStartCommand calls so that each gets a new id, starting from 1.
     */
    private int startId;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void paymentIsAnnouncedOnlyWhileVoiceIsOn() {
        Screens.signIn("13800000101", "123456");
        MyActivity my = Screens.open(MyActivity.class);
        // For this account, row 0 of the My list opens the broadcast settings. For the account
        // signed in at 192, the same screen is row 2, so the position depends on who signs in.
        Screens.row(my.findViewById(R.id.my_recycler), 0).performClick(); // 语音播报
        BroadcastSettingActivity broadcast = Screens.follow(my, BroadcastSettingActivity.class);
        // Voice broadcast starts switched on for this account.
        assertTrue(Screens.text(broadcast).contains("已开启"));
        Screens.click(broadcast, R.id.rela_voice);
        VoiceSettingActivity voice = Screens.follow(broadcast, VoiceSettingActivity.class);
        assertTrue(((CheckBox) voice.findViewById(R.id.checkbox)).isChecked());

        push("微信收款25.00元");
        assertEquals("微信收款25.00元", tts().getLastSpokenText());

        // Unchecking the box turns voice off. Pausing and resuming the settings screen makes it
        // show the new state, 未开启.
        Screens.click(voice, R.id.checkbox);
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(broadcast);
        in.callActivityOnResume(broadcast);
        assertTrue(Screens.text(broadcast).contains("未开启"));
        push("支付宝收款8.00元");
        // Still one spoken text: the second notice was not said while voice was off.
        assertEquals(1, tts().getSpokenTextList().size());
    }

    @Test
    public void announcementsQueueAndFollowTheChosenContentAndTheRedPacketSwitch() {
        Screens.signIn("13800000101", "123456");
        VoiceSettingActivity voice = Screens.open(VoiceSettingActivity.class);
        push("微信收款25.00元");
        push("支付宝收款8.00元");
        assertEquals(1, tts().getSpokenTextList().size()); // the second waits until the first is said
        // Idling the main looper lets the queued second notice be said after the first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("微信收款25.00元", "支付宝收款8.00元"), tts().getSpokenTextList());

        // rela_type2 picks the plain content, so a notice with an amount is said as 收款成功.
        Screens.click(voice, R.id.rela_type2);
        push("微信收款25.00元");
        assertEquals("收款成功", tts().getLastSpokenText());

        Screens.click(voice, R.id.checkbox);
        redPacket();
        // Three texts so far: two payments and 收款成功. The red packet sent after the checkbox click
        // added nothing.
        assertEquals(3, tts().getSpokenTextList().size());
        Screens.click(voice, R.id.checkbox2);
        redPacket();
        // Once checkbox2 is toggled, the red packet is announced with its own fixed text, not the
        // "红包" passed as "speek".
        assertEquals("恭喜您抽中收钱红包", tts().getLastSpokenText());
    }

    @Test
    public void speakerIsBoundToAStoreListedTestPlayedAndUnbound() {
        Backend backend = StandInApp.backend;
        Screens.signIn("13800000103", "123456");
        MyActivity my = Screens.open(MyActivity.class);
        Screens.row(my.findViewById(R.id.my_recycler), 2).performClick(); // 语音播报
        BroadcastSettingActivity broadcast = Screens.follow(my, BroadcastSettingActivity.class);
        YunBroadCastBindActivity bind = cloudBroadcast(broadcast, YunBroadCastBindActivity.class);

        pickFirstStore(bind);
        assertTrue(Screens.text(bind).contains("乐掌柜一号店"));
        Screens.type(bind, R.id.edit_device_number, "YL20260001");
        Screens.click(bind, R.id.bt_bind);
        Screens.await(bind::isFinishing);
        assertEquals("绑定成功", Screens.lastToast());
        // The bound device record carries uid 11 in the backend.
        assertEquals("11", Backend.str(backend.find("speakerDevices", "devNo", "YL20260001"), "uid"));

        // With a speaker now bound, the same 云播报 tap leads to the list screen instead of the bind
        // screen.
        YunBroadCastListActivity list = cloudBroadcast(broadcast, YunBroadCastListActivity.class);
        RecyclerView speakers = list.findViewById(R.id.recycler_yun);
        Screens.await(() -> speakers.getAdapter().getItemCount() == 1);
        View speaker = Screens.row(speakers, 0);
        assertTrue(Screens.text(list).contains("设备号：YL20260001"));
        ((SeekBar) speaker.findViewById(R.id.seekbar)).setProgress(40);
        // Both the suonas record and the device's first play then carry the seekbar's value, 40.
        speaker.findViewById(R.id.tv_play_test).performClick();
        Screens.await(() -> backend.find("suonas", "suonaId", "YL20260001").get("sound").getAsInt() == 40);
        JsonObject play = backend.find("speakerDevices", "devNo", "YL20260001").getAsJsonArray("plays").get(0).getAsJsonObject();
        assertEquals(40, play.get("vol").getAsInt());

        // Unbinding deletes the suonas record and empties the device's uid, while the device
        // record itself stays.
        Screens.row(speakers, 0).findViewById(R.id.tv_unbind).performClick();
        Screens.await(() -> speakers.getAdapter().getItemCount() == 0);
        assertNull(backend.find("suonas", "suonaId", "YL20260001"));
        assertEquals("", Backend.str(backend.find("speakerDevices", "devNo", "YL20260001"), "uid"));
    }

    @Test
    public void merchantSeesEveryStoresSpeakersAndAnOfflineOneIsNotPlayed() {
        Backend backend = StandInApp.backend;
        Screens.signIn("13800000105", "123456");
        BroadcastSettingActivity broadcast = Screens.open(BroadcastSettingActivity.class);
        YunBroadCastListActivity list = cloudBroadcast(broadcast, YunBroadCastListActivity.class);
        RecyclerView speakers = list.findViewById(R.id.recycler_yun);
        // This account sees two speakers across its stores, one listed under 乐掌柜二号店.
        Screens.await(() -> speakers.getAdapter().getItemCount() == 2);
        assertTrue(Screens.text(list).contains("门店：乐掌柜二号店"));

        // Test play on row 0 fails with the network toast. The phone says 云喇叭处于离线状态 instead, and
        // no plays array is written to YL20260002.
        Screens.row(speakers, 0).findViewById(R.id.tv_play_test).performClick();
        Screens.await(() -> "网络不稳定，请稍候再试".equals(Screens.lastToast()));
        assertEquals("云喇叭处于离线状态", tts().getLastSpokenText());
        assertFalse(backend.find("speakerDevices", "devNo", "YL20260002").has("plays"));
    }

    @Test
    public void bindingNeedsADeviceNumberAndAStoreAndTheMakerMustKnowTheDevice() {
        Screens.signIn("13800000103", "123456");
        YunBroadCastBindActivity bind = Screens.open(YunBroadCastBindActivity.class);
        // The checks run in order: device number first, then store. Only a complete form reaches
        // the bind request.
        Screens.click(bind, R.id.bt_bind);
        assertEquals("请输入设备号", Screens.lastToast());
        Screens.type(bind, R.id.edit_device_number, "YL99999999");
        Screens.click(bind, R.id.bt_bind);
        assertEquals("请选择门店", Screens.lastToast());
        pickFirstStore(bind);
        Screens.click(bind, R.id.bt_bind);
        // The unknown number is refused after the request. The screen stays open and the 2
        // existing suonas records are unchanged.
        Screens.await(() -> "网络不稳定，请稍候再试".equals(Screens.lastToast()));
        assertFalse(bind.isFinishing());
        assertEquals(2, StandInApp.backend.list("suonas").size());
    }

    /** Opens the store list from the bind screen and picks its first store. */
    private static void pickFirstStore(YunBroadCastBindActivity bind) {
        Screens.click(bind, R.id.lin_selecte_store);
        ChooseShopActivity shops = Screens.follow(bind, ChooseShopActivity.class);
        // The store picker also gets window focus by hand before its list is read. Any row count
        // above zero is accepted.
        shops.onWindowFocusChanged(true);
        RecyclerView storeList = shops.findViewById(R.id.recycler_store_list);
        Screens.await(() -> storeList.getAdapter().getItemCount() > 0);
        Screens.row(storeList, 0).performClick();
    }

    /** Taps 云播报 and opens the screen that the speaker count leads to. */
    private static <T extends Activity> T cloudBroadcast(BroadcastSettingActivity broadcast, Class<T> expected) {
        Screens.click(broadcast, R.id.rela_broadcast);
        return Screens.next(broadcast, expected);
    }

    /** A payment notice, handed to the service as MyReceiver does. */
    private void push(String content) {
        start(new Intent(RuntimeEnvironment.getApplication(), BluetoothConnectService.class).putExtra("speek", content));
    }

    private void redPacket() {
        start(new Intent(RuntimeEnvironment.getApplication(), BluetoothConnectService.class)
                .putExtra("speek", "红包").putExtra("type", "red"));
    }

    /** Starts the service with the intent, or hands it to the running one, as Android does. */
    private void start(Intent intent) {
        if (service == null) {
            // create() runs onCreate once. The first intent is then passed to onStartCommand like
            // every later one.
            service = Robolectric.buildService(BluetoothConnectService.class, intent).create();
        }
        service.get().onStartCommand(intent, 0, ++startId);
    }

    /** What the speech stand-in has said through Android's TextToSpeech. */
    private static ShadowTextToSpeech tts() {
        // Reads the shadow of the last TextToSpeech built in the test, whichever object built it.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
