package com.project.shuzihulian.lezhanggui;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import backend.Backend;

/**
 * The app as tests and the start command run it: before the app's own start, the API base is
 * saved where DialogHintUtils.changeEnvironment saves it, pointing at the backend stand-in (a
 * base saved earlier stays). MyApplication then reads it back into UrlUtils.PATH.
 */
public class StandInApp extends MyApplication {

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
}
