/*
 * Hashes text with SHA-256, prefixed by the app's package name, and returns the digest as
 * lowercase hex.
 */
package com.selnelor.iparty.utils;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

    /**
     * A one-way form of text for keeping on the device: SHA-256 of the package name and the text,
     * in hex.
     */
    public static String obfuscate(String text, Context context) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The package name and ":" prefix make the same text hash differently under another
            // package. Equal input in this app always gives the same hash, so stored values can be
            // compared.
            byte[] hash = digest.digest((context.getPackageName() + ":" + text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff makes the signed byte 0..255 before formatting, so byte -1 prints "ff".
                // 32 bytes give 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this branch only wraps an unexpected
            // error.
            throw new IllegalStateException(e);
        }
    }
}
