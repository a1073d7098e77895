/*
 * Device facts for requests: the per-installation id kept by UUIDS and the Android release string.
 */
package com.selnelor.iparty.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    /**
     * The id this installation keeps for the device (see UUIDS).
     */
    public static String getDeviceID(Context context) {
        // Each call makes a new UUIDS over the same preferences, so the id is the same on every
        // call.
        return UUIDS.buidleID(context).check();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
