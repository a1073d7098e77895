/*
 * Runs DataManager's register, login and cache-size calls against the local backend. It checks
 * what LoginResponse.saveAccount stores after a successful login and after a refused one, and it
 * checks the server's error codes and messages. The cache test pads the app cache directory to
 * exact byte totals and reads the formatted size back.
 */
package com.selnelor.iparty.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StartApp.Runner.class)
public class DataManagerTest {

    static String newPhone() {
        // "137" plus eight digits from nanoTime gives a new 11-digit number on each call.
        return "137" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    private final DataManager dataManager = XApp.getInstance().getAppComponent().dataManager();

    @Test
    public void loginAfterRegisterSavesTheAccount() {
        String phone = newPhone();
        RegisterResponse registered = dataManager.register(phone, "secret12").blockingFirst();
        assertTrue(registered.msg, registered.isSuccesed());
        LoginResponse login = dataManager.login(phone, "secret12").blockingFirst();
        assertTrue(login.msg, login.isSuccesed());
        // The preference and the User row read below are checked after saveAccount, which is the
        // step that stores them.
        login.saveAccount();

        AccountPreference pref = dataManager.getAccountPref();
        // The token and IM password from registration must be the same ones stored after login.
        assertEquals(registered.token, pref.getToken());
        assertEquals(registered.userinfo.userid, pref.getUID());
        assertEquals(registered.impasswd, pref.getIMPassWord());
        User user = User.getUser(pref.getUID());
        assertEquals(phone, user.phone);
        assertEquals(registered.impasswd, user.impasswd);
    }

    @Test
    public void wrongPasswordAndTakenPhoneAnswerTheServersError() {
        String phone = newPhone();
        RegisterResponse registered = dataManager.register(phone, "secret12").blockingFirst();
        assertTrue(registered.msg, registered.isSuccesed());

        LoginResponse refused = dataManager.login(phone, "secret13").blockingFirst();
        assertFalse(refused.isSuccesed());
        assertEquals(1006, refused.error);
        assertEquals("密码错误", refused.msg);
        // saveAccount on a refused answer must store nothing: the token stays empty, and no User
        // exists by either lookup.
        refused.saveAccount();
        assertEquals("", dataManager.getAccountPref().getToken());
        assertNull(User.getUser(registered.userinfo.userid));
        assertTrue(User.load(registered.userinfo.userid).isEmpty().blockingGet());

        RegisterResponse taken = dataManager.register(phone, "other123").blockingFirst();
        assertFalse(taken.isSuccesed());
        assertEquals(1002, taken.error);
        assertEquals("该手机号已注册", taken.msg);
    }

    @Test
    public void cacheSizeIsShownInTheUnitItReaches() throws Exception {
        File dir = StorageUtils.getCacheDirectory(XApp.getInstance());
        long base = folderSize(dir);
        // The existing cache must stay under 1023 bytes so that a pad file can bring the total to
        // exactly 1023.
        assertTrue(base < 1023);
        File pad = new File(dir, "pad");
        // A total of 1023 bytes is the largest value still shown in bytes. At 1024 the size
        // switches to KB with two decimals. 1,572,864 bytes is 1.5 × 1024 × 1024, which shows as
        // 1.50MB.
        write(pad, 1023 - base);
        assertEquals("1023B", dataManager.getAppCacheSize().blockingFirst());
        // FileOutputStream truncates the file, so each write replaces the pad instead of adding to
        // it.
        write(pad, 1024 - base);
        assertEquals("1.00KB", dataManager.getAppCacheSize().blockingFirst());
        write(pad, 1024 * 1024 + 512 * 1024 - base);
        assertEquals("1.50MB", dataManager.getAppCacheSize().blockingFirst());
    }

    private static long folderSize(File f) {
        // A plain file counts its own length, and a directory counts the sum of its contents,
        // recursively.
        if (!f.isDirectory()) return f.length();
        long size = 0;
        for (File c : f.listFiles()) size += folderSize(c);
        return size;
    }

    private static void write(File file, long size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The cast to int holds for the sizes used here, up to about 1.5 MB.
            out.write(new byte[(int) size]);
        }
    }
}
