/*
 * Picks the app's cache root and makes named subfolders in it; the other helpers keep their "temp"
 * and "log" files there.
 */
package com.selnelor.iparty.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The app's cache folder: the external one when there is one, else the internal one.
     */
    public static File getCacheDirectory(Context context) {
        // getExternalCacheDir gives null when external storage is not available, so the internal
        // cache is used then. Both are removed when the app is uninstalled.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * A named folder inside the cache folder, made when missing.
     */
    public static File getIndividualCacheDirectory(Context context, String name) {
        File dir = new File(getCacheDirectory(context), name);
        if (!dir.exists()) {
            // mkdirs also makes any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }
}
