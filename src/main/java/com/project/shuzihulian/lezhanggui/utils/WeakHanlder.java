package com.project.shuzihulian.lezhanggui.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler that holds its activity only weakly, so queued messages do not keep a
 * closed screen alive. Users subclass it and override handleMessage. Once the activity has been
 * collected, messages are dropped.
 */
public class WeakHanlder extends Handler {

    private final WeakReference<Activity> owner;

    public WeakHanlder(Activity activity) {
        super(Looper.getMainLooper());
        owner = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (owner.get() == null) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
