package com.project.shuzihulian.lezhanggui;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app as tests and the start command run it: before the app's own start, the API base is
 * saved where DialogHintUtils.changeEnvironment saves it, pointing at the backend stand-in (a
 * base saved earlier stays). MyApplication then reads it back into UrlUtils.PATH.
 */
public class StandInApp extends MyApplication {

    static {
        // Today's seeded orders lie between 09:00 and 20:15, and the screens ask for today up to now:
        // the clock reads 21:00 when the JVM's first test starts, whatever the hour of the run.
        if (System.getProperty("standIn.zoneOffset") == null) {
            long day = 24 * 60 * 60 * 1000L;
            long offset = (21 * 60 * 60 * 1000L - System.currentTimeMillis() % day + day) % day;
            System.setProperty("standIn.zoneOffset", String.valueOf(offset > day / 2 ? offset - day : offset));
        }
        TimeZone.setDefault(new SimpleTimeZone(Integer.parseInt(System.getProperty("standIn.zoneOffset")), "StandIn"));
    }

    /** The backend stand-in, its data fresh for each test. */
    public static Backend backend;

    @Override
    public void onCreate() {
        backend = Backend.start();
        String url = backend.url();
        try {
            // Robolectric gives each test a new application; SPUtils must not keep the old one's file,
            // and screens of earlier tests, never destroyed, must not stay registered on the EventBus.
            Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
            cached.setAccessible(true);
            cached.set(null, null);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!getSharedPreferences("SmallPig", Context.MODE_PRIVATE).contains(SPUtils.PATH)) {
            getSharedPreferences("SmallPig", Context.MODE_PRIVATE).edit().putString(SPUtils.PATH, url).commit();
        }
        super.onCreate();
    }

    /**
     * A reply still in flight when a test ends would reach the next test's main looper before its
     * application exists: the test waits here for the app's requests to end, and what they post is
     * cleared with the looper.
     */
    @Override
    public void onTerminate() {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
            long end = System.currentTimeMillis() + 15000;
            while (requests.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }
}
