// Stand-in for JUtils (com.jude.utils.JUtils, shrunk to a_2): init, debug flag, network check, clipboard, input method.
package com.jude.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class a_2 {
    private static Context context;
    static boolean debug;
    static String tag;

    private a_2() {
    }

    /** Initialize(Context): keeps the application context. */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** setDebug(isDebug, tag). */
    public static void a(boolean isDebug, String logTag) {
        debug = isDebug;
        tag = logTag;
    }

    /** isNetWorkAvailable(): an active, connected network exists. */
    public static boolean a() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** copyToClipboard(text). */
    public static void a(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** closeInputMethod(activity): hides the soft keyboard of the focused view. */
    public static void a(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
