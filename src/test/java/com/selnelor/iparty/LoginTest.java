/*
 * Checks one logged-out-to-logged-in path from start to end. A user is registered directly through
 * DataManager, and the app is launched to its main screen. Tapping join must lead to
 * LoginActivity, and entering the same credentials there must finish that screen. Afterwards the
 * account preference, the token and the stored User must all be in place, and the main screen must
 * still be open.
 */
package com.selnelor.iparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StartApp.Runner.class)
public class LoginTest {

    @Test
    public void registeredUserLogsInFromTheMainScreen() throws Exception {
        // The phone is "139" plus the low eight digits of nanoTime, zero-padded, so each run uses
        // a number the backend has not seen; a nanoTime ending in 00001234 gives 13900001234.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        DataManager dataManager = XApp.getInstance().getAppComponent().dataManager();
        RegisterResponse registered = dataManager.register(phone, "secret12").blockingFirst();
        assertTrue(registered.msg, registered.isSuccesed());
        // Registering must not log the app in, so the isLogin check at the end is only meaningful
        // because it starts out false here.
        assertFalse(dataManager.getAccountPref().isLogin());

        MainActivity main = (MainActivity) StartApp.open(StartApp.launch());
        // Takes the service the main screen started off the shadow's queue, leaving only what the
        // click starts to be read later.
        shadowOf(main).getNextStartedService();
        // Joining a party while logged out leads to the login screen.
        main.findViewById(R.id.btn_join).performClick();
        // The 200 ms of idling gives the click's handlers time to run before the started activity
        // is read.
        StartApp.settle(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        shadowOf(XApp.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the intent captured from the click rather than a new one, so whatever the main
        // screen put into it reaches LoginActivity.
        LoginActivity login = (LoginActivity) StartApp.open(next);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret12");
        login.findViewById(R.id.btn_login_in).performClick();

        // The login screen finishing is the sign that login went through; up to 10 s of looper
        // idling lets the network answer arrive.
        assertTrue(StartApp.idleUntil(10000, login::isFinishing));
        assertTrue(dataManager.getAccountPref().isLogin());
        assertEquals(registered.token, dataManager.getAccountPref().getToken());
        assertNotNull(User.getUser(dataManager.getAccountPref().getUID()));
        // Login must return to the main screen, not replace it.
        assertFalse(main.isFinishing());
    }
}
