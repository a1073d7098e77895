// Stand-in for Umeng analytics' MobclickAgent (shrunk names as called): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {E_UM_NORMAL}

    /** The start-up configuration: app key and channel. */
    public static class a_2 {
        public a_2(Context context, String appKey, String channel) {
        }
    }

    public static void a(a_2 config) {
    }

    public static void a(boolean enabled) {
    }

    public static void a(Context context, EScenarioType type) {
    }

    public static void a(Context context, String event) {
    }

    public static void a(Context context, String event, String label) {
    }

    public static void a(Context context, String event, Map<String, String> attributes) {
    }

    public static void onEvent(Context context, String event, String label) {
    }
}
