// Stand-in for Umeng analytics' MobclickAgent: records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {E_UM_NORMAL}

    /** The start-up configuration: app key and channel. */
    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }

    /**
     * Empty: starts no analytics session, unlike Umeng.
     */
    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    /**
     * Empty, as are all overloads: no event is recorded or sent.
     */
    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, Map<String, String> attributes) {
    }

    public static void onEvent(Context context, String event, String label) {
    }
}
