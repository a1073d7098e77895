/*
 * Reads the IMEI through TelephonyManager, never returning null and never throwing for a missing
 * permission.
 */
package com.selnelor.iparty.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    /**
     * The phone's IMEI, "" when there is none or reading it is not permitted.
     */
    public static String getIMEINumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the READ_PHONE_STATE permission; without it the platform throws
            // the SecurityException caught below. Devices without telephony give null.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
