// Stand-in for the Mob SMS SDK: issues a random 4-digit code per phone, logs it (tag "SMSSDK") instead of texting it, and checks it.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SMSSDK {
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** Issues a new code for the phone (replacing an earlier one) and logs "code for <phone>: <code>". */
    public static synchronized void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        Log.i("SMSSDK", "code for " + phone + ": " + code);
    }

    /** True when code is the one last issued for the phone; a verified code is used up. */
    public static synchronized boolean submitVerificationCode(String country, String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** For tests: the code last issued for the phone and not yet used, or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }
}
