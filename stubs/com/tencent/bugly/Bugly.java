// Stand-in for Tencent Bugly's Bugly (crash reporting): reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    /**
     * Empty body: starts no crash reporting, unlike Bugly.
     */
    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
    }
}
