/*
 * Shared test harness for the app's Robolectric tests. Runner calls backend() in its constructor,
 * so the system properties iparty.api and iparty.upload point at a local BackendServer before any
 * Application is created. Tests then create users with register or login and build screens with
 * launch and open. They let asynchronous work land with idleUntil or settle, and they find and
 * press ConfirmDialogs by their "message" argument. The start test chains launch, open and settle,
 * then renders the resulting screen to a PNG file.
 */
package com.selnelor.iparty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import backend.BackendServer;

import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start host: `mvn test -Dtest=StartApp` starts the backend stand-in, runs the app from the
 * manifest's launcher activity to the screen it lands on and saves that screen as
 * target/iparty-start.png. Its static helpers serve the tests as well.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class StartApp {
    /** Robolectric's runner that first points the app at the backend, before any Application starts. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            // Runs before Robolectric creates the Application for any test in the class, so the
            // app reads the backend address on startup.
            backend();
        }
    }

    /** Starts the backend stand-in once per JVM on a free port and points the app at it. */
    public static synchronized String backend() {
        // The system property doubles as the run-once flag: the first call starts a server on port
        // 0, which means any free port, and later calls from other runners reuse it. The method is
        // synchronized so that two runners cannot start two servers.
        if (System.getProperty("iparty.api") == null) {
            BackendServer server = BackendServer.start(0);
            System.setProperty("iparty.api", server.baseUrl());
            System.setProperty("iparty.upload", "http://127.0.0.1:" + server.port() + "/");
        }
        return System.getProperty("iparty.api");
    }

    /** Idles the main looper (and waits briefly for other threads) until done is true, at most timeoutMs. */
    public static boolean idleUntil(long timeoutMs, Callable<Boolean> done) throws Exception {
        // The deadline is fixed once, so the total wait is bounded by timeoutMs plus one final
        // idle, check and sleep.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Runs every task queued on the main looper, including callbacks that background
            // threads have posted back to it.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition that is already true
            // returns true even with a timeout of 0. After the deadline, one last idle and check
            // run before false is returned.
            if (done.call()) return true;
            if (System.currentTimeMillis() > end) return false;
            // The pause gives network and database threads time to post their results.
            Thread.sleep(50);
        }
    }

    /** Idles the main looper for about ms of wall time, so network answers arrive. */
    public static void settle(long ms) throws Exception {
        // The condition is never true, so this always runs for the full ms and its false result is
        // dropped.
        idleUntil(ms, () -> false);
    }

    /** Starts the launcher activity and returns the intent of the next screen it starts. */
    public static Intent launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("manifest has no launcher activity", launch);
        // The class is loaded by name from the manifest's launch component, so whatever activity
        // the manifest names is the one that is built.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(cls, launch).setup().get();
        // The result of the wait is ignored; if nothing starts within 10 s, getNextStartedActivity
        // yields null, and start() asserts on that.
        idleUntil(10000, () -> shadowOf(launcher).peekNextStartedActivity() != null);
        // peek leaves the intent queued, while get removes it, so a later shadow query does not
        // see it again.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Registers a fresh user through the app's DataManager and its login answer (token, userinfo), not kept. A sex
     * ("1"/"2") completes the profile on the server first (nickname, sex, avatar); null leaves it incomplete.
     */
    public static LoginResponse register(String sex) throws Exception {
        DataManager dm = XApp.getInstance().getAppComponent().dataManager();
        // "13" plus nine digits from nanoTime gives an 11-character phone number that is new on
        // each call.
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        // The register answer is not checked for success; only its token is used, to edit the
        // profile.
        String token = dm.register(phone, "secret12").blockingFirst().token;
        if (sex != null) {
            Map<String, String> info = new HashMap<>();
            info.put("sex", sex);
            // The nickname is "u" plus the last five digits of the phone number (characters 6 to
            // 10).
            info.put("nickname", "u" + phone.substring(6));
            NetworkClient.getAPIservice().updateUserInfo(token, info).blockingFirst();
            // A one-byte body labelled image/jpeg is sent as the avatar; execute() runs the call
            // synchronously.
            NetworkClient.getAPIservice().setAvatar(token, RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1})).execute();
        }
        // The login answer is returned without saveAccount, so nothing is stored on the device.
        return dm.login(phone, "secret12").blockingFirst();
    }

    /** A fresh user (see register) logged in as LoginPresenter keeps it. */
    public static User login(String sex) throws Exception {
        LoginResponse login = register(sex);
        login.saveAccount();
        // saveAccount stores the account data, and the login flag is set separately, so both steps
        // are needed for the app to treat the user as logged in.
        XApp.getInstance().getAppComponent().dataManager().getAccountPref().setLogin(true);
        return login.userinfo;
    }

    /** The ConfirmDialog the activity shows with this message, or null. */
    public static ConfirmDialog dialog(FragmentActivity activity, String message) {
        // Only ConfirmDialogs that are currently added and whose "message" argument matches are
        // returned, and the first match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ConfirmDialog && f.isAdded() && message.equals(f.getArguments().getString("message"))) return (ConfirmDialog) f;
        return null;
    }

    /** Waits for the ConfirmDialog with this message and presses its positive button. */
    public static void confirm(FragmentActivity activity, String message) throws Exception {
        // The message doubles as the assertion text, so a failed wait names the dialog that never
        // appeared.
        assertTrue(message, idleUntil(10000, () -> dialog(activity, message) != null));
        ((AlertDialog) dialog(activity, message).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Builds the activity an intent names, resumed. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; no extra idling follows.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Renders the screen the launcher leads to after 3 s of settling, so network answers have
     * shown up, and prints its class, the file path and the backend address.
     */
    @Test
    public void start() throws Exception {
        Intent next = launch();
        assertNotNull("the launcher started no screen", next);
        Activity screen = open(next);
        settle(3000);
        View decor = screen.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size; in NATIVE graphics mode, draw
        // paints real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/iparty-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Start screen " + screen.getClass().getSimpleName() + ": " + png.getAbsolutePath()
                + " (backend " + backend() + ")");
    }
}
