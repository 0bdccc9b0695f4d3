// Stand-in for the push SDK's JPushInterface, which the registry does not serve. There is no push
// service behind it: it keeps the alias and tags it is given in memory and answers each callback
// with code 0 on the main thread. Push broadcasts reach the app's receiver only if something sends
// them.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static String alias = "";
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    /**
     * Replaces the tags; null clears them.
     */
    public static synchronized void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = newTags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
        answer(callback);
    }

    /**
     * Replaces the alias; null or "" clears it.
     */
    public static synchronized void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias == null ? "" : newAlias;
        answer(callback);
    }

    private static void answer(final TagAliasCallback callback) {
        if (debugMode) {
            Log.d(TAG, "alias=" + alias + " tags=" + tags);
        }
        if (callback == null) {
            return;
        }
        final String currentAlias = alias;
        final Set<String> currentTags = tags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, currentAlias, currentTags);
            }
        });
    }
}
