/*
 * Encrypts a string with DES so it can be sent as text. The UTF-8 bytes are padded, encrypted
 * block by block under a key built from the key string, then Base64-encoded on one line. All
 * checked crypto errors become one unchecked exception.
 */
package com.selnelor.iparty.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * DES/ECB/PKCS5Padding of the UTF-8 text with the key's first 8 bytes, as Base64 without
     * line breaks.
     */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }
}
