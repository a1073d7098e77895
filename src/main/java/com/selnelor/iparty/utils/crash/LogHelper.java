/*
 * Two logging aids. init() installs a default uncaught-exception handler that appends each crash
 * to crash.log and then passes the crash to the handler that was there before. log() splits long
 * text into logcat-sized pieces. Each init() call wraps the handler found at that moment, so
 * calling it twice writes every crash twice.
 */
package com.selnelor.iparty.utils.crash;

import android.util.Log;

import com.selnelor.iparty.XApp;
import com.selnelor.iparty.utils.StorageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Logs long texts, and writes uncaught exceptions to crash.log in the "log" cache folder before
 * the default handler ends the app.
 */
public class LogHelper {
    private static final String TAG = "iparty-log";

    public static void init() {
        // The current handler is read before replacing it, because afterwards
        // getDefaultUncaughtExceptionHandler would return the new handler itself.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                try {
                    File dir = StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "log");
                    // FileWriter in append mode keeps earlier crashes. Each entry is the time and
                    // thread name, then the stack trace.
                    PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash.log"), true));
                    out.println(new Date() + " " + thread.getName());
                    e.printStackTrace(out);
                    out.close();
                } catch (Exception ignored) {
                    Log.e(TAG, "crash log not written", ignored);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    /**
     * Logcat cuts long lines, so the text goes out in pieces of 3000 characters.
     */
    public static void log(String msg) {
        if (msg == null) {
            msg = "null";
        }
        // A 7000-character text logs as pieces 0-3000, 3000-6000 and 6000-7000. An empty string
        // logs nothing.
        for (int i = 0; i < msg.length(); i += 3000) {
            Log.d(TAG, msg.substring(i, Math.min(msg.length(), i + 3000)));
        }
    }
}
