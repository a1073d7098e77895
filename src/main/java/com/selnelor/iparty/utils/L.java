/*
 * Routes app logging through android.util.Log with one fixed tag, so logcat can be filtered on it.
 */
package com.selnelor.iparty.utils;

import android.util.Log;

/**
 * The app's log calls, under one tag.
 */
public class L {
    private static final String TAG = "iparty";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" rather than passing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
