/*
 * Toast helpers: short and long toasts from a given context or from the application, plus a form
 * that posts to the main thread for callers on worker threads.
 */
package com.selnelor.iparty.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selnelor.iparty.XApp;

/**
 * Short and long toasts; the forms without a context use the application.
 */
public class ToastUtils {

    /**
     * Same as showToast(String).
     */
    public static void Toast(String msg) {
        showToast(XApp.getInstance(), msg);
    }

    public static void showToast(String msg) {
        showToast(XApp.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, which is why worker threads go through
        // showToastInThread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * For callers off the main thread: the toast is shown from the main thread.
     */
    public static void showToastInThread(final Context context, final String msg) {
        // Each call makes a Handler on the main looper. The toast shows after the main thread's
        // current work, not at once, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(context, msg);
            }
        });
    }
}
