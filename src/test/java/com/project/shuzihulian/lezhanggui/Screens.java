package com.project.shuzihulian.lezhanggui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.project.shuzihulian.lezhanggui.adapter.HomeAdapter;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** Drives the app's screens under Robolectric as a user would, waiting for the backend stand-in. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds (responses arrive on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClassName("com.project.shuzihulian.lezhanggui", screen.getName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Returns to a screen in Android's order once the screens above it have finished: it was
     * stopped while covered, comes back and resumes, and only then are those screens destroyed.
     */
    public static void back(Activity to, Activity... finished) {
        for (Activity top : finished) {
            CONTROLLERS.get(top).pause();
        }
        leave(to);
        comeBack(to);
        for (Activity top : finished) {
            CONTROLLERS.get(top).stop().destroy();
        }
    }

    /** The user leaves the screen for another app: it pauses and stops. */
    public static void leave(Activity screen) {
        CONTROLLERS.get(screen).pause().stop();
    }

    /** The user comes back to a screen that was left. */
    public static void comeBack(Activity screen) {
        CONTROLLERS.get(screen).restart().start().resume();
    }

    /** The user closes the screen: it finishes and is destroyed. */
    public static void close(Activity screen) {
        screen.finish();
        CONTROLLERS.get(screen).pause().stop().destroy();
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The run-time permission request of HomeActivity is no screen of the app.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        return open(expected, next);
    }

    /** Waits until the screen starts another (passing over a permission request) and opens that one. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        await(() -> {
            Intent started = Shadows.shadowOf(from).peekNextStartedActivity();
            for (; started != null && started.getComponent() == null; started = Shadows.shadowOf(from).peekNextStartedActivity()) {
                Shadows.shadowOf(from).getNextStartedActivity();
            }
            return started != null;
        });
        return follow(from, expected);
    }

    /** Every text that the screen shows, one per line, in layout order. */
    public static String text(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Every text that the view shows (a dialog's decor view, a row of a list). */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The text of the screen's TextView with this id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lays the list out 1080 by 20000 pixels (room for all the rows the tests read) and returns the text of each row. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /** The first row of the list that shows the text at the end of a line, the list laid out first. */
    public static View row(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows);
    }

    /** The row at this position of the list, the list laid out first. */
    public static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first row of the list that shows the text at the end of a line, and lets the main looper run. */
    public static void clickRow(RecyclerView list, String text) {
        row(list, text).performClick();
        await(() -> true);
    }

    /** Taps the first row of the screen's list that shows the text at the end of a line, and lets the main looper run. */
    public static void clickRow(Activity screen, int listId, String text) {
        clickRow((RecyclerView) screen.findViewById(listId), text);
    }

    /** The labels of the home screen's grid, in order. */
    public static List<String> grid(HomeActivity home) {
        RecyclerView grid = home.findViewById(R.id.recycler);
        return new ArrayList<>(((HomeAdapter) grid.getAdapter()).getData());
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (v instanceof EditText && ((EditText) v).length() > 0) {
                t = ((EditText) v).getText();
            }
            if (t != null && t.toString().trim().length() > 0) {
                out.append(t.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Signs in through the sign-in screen and returns the home screen that it opens. */
    public static HomeActivity signIn(String phone, String password) {
        final LoginActivity login = open(LoginActivity.class);
        // Started screens queue up app-wide: only what the sign-in starts counts.
        Shadows.shadowOf(login).clearNextStartedActivities();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_psw, password);
        click(login, R.id.bt_login);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, HomeActivity.class);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
