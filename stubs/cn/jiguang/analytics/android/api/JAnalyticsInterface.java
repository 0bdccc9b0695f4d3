// Stand-in for the analytics SDK's JAnalyticsInterface, which the registry does not serve: records
// nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }
}
