package com.project.shuzihulian.lezhanggui;

import android.content.Context;

import com.project.shuzihulian.lezhanggui.utils.SPUtils;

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
            // Robolectric gives each test a new application; SPUtils must not keep the old one's file.
            Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!getSharedPreferences("SmallPig", Context.MODE_PRIVATE).contains(SPUtils.PATH)) {
            getSharedPreferences("SmallPig", Context.MODE_PRIVATE).edit().putString(SPUtils.PATH, url).commit();
        }
        super.onCreate();
    }
}
