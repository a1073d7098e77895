/*
 * Exercises the settings, change-password, about and in-app web screens through the activities
 * themselves and the real backend. Each test opens its screen with StartApp, clicks views, then
 * checks the account preferences, toasts, started intents or a server login to see what the click
 * did. The web test calls the page's JavaScript bridge object directly and feeds back the login
 * result, checking that the page is reloaded with the token.
 */
package com.selnelor.iparty.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.hjhrq1991.library.BridgeWebView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.module.main.AboutActivity;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Settings, password change, about and the web page, through the app's screens. */
@RunWith(StartApp.Runner.class)
public class SettingJobsTest {

    /**
     * Reads the account preferences of the running app component each time, so every value
     * reflects the latest write.
     */
    static AccountPreference pref() {
        return XApp.getInstance().getAppComponent().dataManager().getAccountPref();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the activity through StartApp with an explicit intent for the class.
     */
    static Activity open(Class<? extends Activity> cls) throws Exception {
        return StartApp.open(new Intent(XApp.getInstance(), cls));
    }

    @Test
    public void settingsStoreSwitchesClearTheCacheAndLogOut() throws Exception {
        StartApp.login("1");
        // A 4096-byte file in the cache's temp folder makes the shown cache size large enough to
        // be shown in KB before clearing.
        File junk = new File(StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "temp"), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        boolean sound = pref().getSound(), vibrate = pref().getVibrate();
        Activity s = open(SettingActivity.class);
        // The cache size is computed asynchronously, so the test waits for its label.
        assertTrue(StartApp.idleUntil(5000, () -> text(s, R.id.tv_cache_size).endsWith("KB")));
        s.findViewById(R.id.setting_sound).performClick();
        s.findViewById(R.id.setting_shake).performClick();
        // Each switch click must flip the stored preference at once, with no wait.
        assertEquals(!sound, pref().getSound());
        assertEquals(!vibrate, pref().getVibrate());

        s.findViewById(R.id.setting_clearCache).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> "清理完成".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(junk.exists());
        // After clearing, the size must show in plain bytes, not in KB.
        assertTrue(text(s, R.id.tv_cache_size), text(s, R.id.tv_cache_size).endsWith("B") && !text(s, R.id.tv_cache_size).endsWith("KB"));

        s.findViewById(R.id.btn_exit_login).performClick();
        StartApp.settle(200);
        assertTrue(s.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertFalse(pref().isLogin());
        // Logging out clears the login and sets the exit flag that the preferences keep.
        assertTrue(pref().isExit());
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldOneThenLetsTheNewOneLogIn() throws Exception {
        String phone = StartApp.login("2").phone;
        Activity s = open(SettingActivity.class);
        s.findViewById(R.id.setting_pwd).performClick();
        // Settings starts the change screen, which is opened here from the recorded intent.
        Activity m = StartApp.open(shadowOf(s).getNextStartedActivity());
        ((EditText) m.findViewById(R.id.old_password)).setText("secret12");
        ((EditText) m.findViewById(R.id.new_password)).setText("newpass9");
        ((EditText) m.findViewById(R.id.new_password_angin)).setText("newpass8");
        m.findViewById(R.id.next_find).performClick();
        // The mismatch is caught before any request is sent, so the toast is checked without
        // polling.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        StartApp.settle(50); // lets ButterKnife's click debounce pass

        ((EditText) m.findViewById(R.id.old_password)).setText("wrong123");
        ((EditText) m.findViewById(R.id.new_password_angin)).setText("newpass9");
        m.findViewById(R.id.next_find).performClick();
        // A wrong old password is refused by the server, and the screen stays open for another
        // try.
        assertTrue(StartApp.idleUntil(10000, () -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(m.isFinishing());

        ((EditText) m.findViewById(R.id.old_password)).setText("secret12");
        m.findViewById(R.id.next_find).performClick();
        assertTrue(StartApp.idleUntil(10000, m::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        DataManager dm = XApp.getInstance().getAppComponent().dataManager();
        // Logs in against the server to prove the new password took effect and the old one no
        // longer works.
        assertTrue(dm.login(phone, "newpass9").blockingFirst().isSuccesed());
        assertFalse(dm.login(phone, "secret12").blockingFirst().isSuccesed());
    }

    @Test
    public void aboutShowsTheVersionFindsNoUpgradeAndOpensTheAgreement() throws Exception {
        Activity about = open(AboutActivity.class);
        String version = XApp.getInstance().getPackageManager().getPackageInfo(XApp.getInstance().getPackageName(), 0).versionName;
        // The version label must be non-empty and equal to the package's versionName.
        assertNotEquals("", text(about, R.id.tv_versions));
        assertEquals(version, text(about, R.id.tv_versions));
        about.findViewById(R.id.ll_upgrade).performClick();
        StartApp.settle(200);
        // Null means checking for an upgrade started no other screen.
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.tv_agreement).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(H5DetailsActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(H5DetailsActivity.URL).endsWith("protocol.html"));
    }

    @Test
    public void pageHandlersShowAUserAndLogInThenReloadWithTheToken() throws Exception {
        H5DetailsActivity h5 = (H5DetailsActivity) StartApp.open(H5DetailsActivity.getStartIntent(XApp.getInstance(),
                "http://127.0.0.1:1/page?id=3", "Page"));
        BridgeWebView web = h5.findViewById(R.id.webView);
        // The bridge object registered on the WebView under _jsBridge is taken from the shadow and
        // called as the page's script would call it.
        BridgeWebView.Receiver page = (BridgeWebView.Receiver) shadowOf(web).getJavascriptInterface("_jsBridge");
        // The user id in the JSON payload is passed to the person screen as its extra.
        page.send("showUser", "{\"userid\":\"42\"}", "");
        StartApp.settle(200);
        Intent person = shadowOf(h5).getNextStartedActivity();
        assertEquals(PersonDetailsActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("42", person.getStringExtra(PersonDetailsActivity.USER_ID));

        // The login handler asks first in a confirm dialog tagged ConfirmDialog and starts the
        // login screen only after its positive button.
        page.send("login", "", "cb_1");
        StartApp.settle(200);
        DialogFragment ask = (DialogFragment) h5.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult login = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is told that the web page asked for it, through the resultType extra.
        assertEquals("H5", login.intent.getStringExtra("resultType"));

        StartApp.login("1");
        shadowOf(h5).receiveResult(login.intent, LoginActivity.LOGIN_SUCCESS_CODE, null);
        // The page already has a query, so the token is appended with an ampersand to the same
        // URL.
        assertEquals("http://127.0.0.1:1/page?id=3&token=" + pref().getToken(), shadowOf(web).getLastLoadedUrl());
    }
}
