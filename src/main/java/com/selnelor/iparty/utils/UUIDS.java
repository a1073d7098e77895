/*
 * Keeps a random UUID in the private "uuids" preferences; check() returns it, creating it on the
 * first call. It lasts until the app's data is cleared or the app is removed, after which a new
 * one is made.
 */
package com.selnelor.iparty.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A random device id, made once per installation and kept in the preferences.
 */
public class UUIDS {
    private final SharedPreferences preferences;

    private UUIDS(Context context) {
        preferences = context.getSharedPreferences("uuids", Context.MODE_PRIVATE);
    }

    public static UUIDS buidleID(Context context) {
        return new UUIDS(context);
    }

    /**
     * Returns the stored id, making and storing one first when there is none.
     */
    public synchronized String check() {
        String id = preferences.getString("uuid", null);
        // An empty stored value is treated as missing and replaced.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is returned.
            preferences.edit().putString("uuid", id).commit();
        }
        return id;
    }
}
