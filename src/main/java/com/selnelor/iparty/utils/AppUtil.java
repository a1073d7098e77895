/*
 * Reads the app's own version name from the package manager. It turns a missing name or an
 * unreadable package into an empty string, so callers can show or send it without a null check.
 */
package com.selnelor.iparty.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The installed version name, "" when the package cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, and the empty string keeps the
            // result non-null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
