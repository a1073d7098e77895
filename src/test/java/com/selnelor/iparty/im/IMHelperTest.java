/*
 * Tests IMHelper against the local backend's IM server. Each test registers fresh users and calls
 * imHelper.login. The outcome comes back as an IMConnectEvent on the default EventBus, which
 * onEvent pushes into a queue for the test thread to poll. listen registers before each test, and
 * stop unregisters and resets imHelper afterwards, so no session or subscription carries into the
 * next test.
 */
package com.selnelor.iparty.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.Account;
import com.selnelor.iparty.model.db.AddFriendMsg;
import com.selnelor.iparty.model.event.IMConnectEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.module.game.PartyInteractActivity;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(StartApp.Runner.class)
public class IMHelperTest {
    /**
     * The queue passes events from whichever thread posts them to the test thread, which waits on
     * it with a timeout.
     */
    private final BlockingQueue<IMConnectEvent> events = new LinkedBlockingQueue<>();
    /**
     * This is the app component's IMHelper, shared across tests, which is why stop resets it.
     */
    private final IMHelper imHelper = XApp.getInstance().getAppComponent().imHelper();

    @Subscribe
    public void onEvent(IMConnectEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // The reset follows unregistering, so any event it causes is not queued for a later test.
        imHelper.reset();
    }

    private static RegisterResponse register() {
        RegisterResponse r = XApp.getInstance().getAppComponent().dataManager()
                .register("135" + String.format("%08d", System.nanoTime() % 100000000L), "secret12").blockingFirst();
        assertTrue(r.msg, r.isSuccesed());
        return r;
    }

    private IMConnectEvent login(RegisterResponse user, String imPassword) throws Exception {
        imHelper.login(user.userinfo.userid, imPassword);
        // Each login must post exactly one event; it is taken from the queue here so the next
        // login reads only its own.
        IMConnectEvent event = events.poll(10, TimeUnit.SECONDS);
        assertTrue("no IMConnectEvent", event != null);
        return event;
    }

    @Test
    public void issuedPasswordConnectsAndWrongOneIsRefused() throws Exception {
        RegisterResponse user = register();
        // Appending "x" yields a password that is certain to differ from the issued one.
        IMConnectEvent refused = login(user, user.impasswd + "x");
        assertFalse(refused.isConnectSuccess);
        assertTrue(refused.isTokenIncorrect);
        assertFalse(imHelper.isLoggedIn());

        IMConnectEvent connected = login(user, user.impasswd);
        assertTrue(connected.isConnectSuccess);
        assertTrue(imHelper.isLoggedIn());
    }

    @Test
    public void friendRequestSentWhileLoggedOutIsStoredAtLogin() throws Exception {
        RegisterResponse me = register(), other = register();
        // The new-message flag is cleared first, so the isNewMsg check at the end shows that
        // delivery at login set it.
        Account.INSTANCE.setNewMsg(false);

        SimpleResponse sent = NetworkClient.getFriendAPIService()
                .addFriend(other.token, me.userinfo.userid, "", "hello").blockingFirst();
        assertTrue(sent.msg, sent.isSuccesed());
        assertTrue(login(me, me.impasswd).isConnectSuccess);
        // An unread count of exactly 1 means that the single held request was stored once.
        assertTrue(StartApp.idleUntil(10000, () -> AddFriendMsg.getUnreadCount() == 1));
        AddFriendMsg request = AddFriendMsg.getMessageList().get(0);
        assertEquals(other.userinfo.userid, request.userid);
        assertEquals("hello", request.msg);
        assertTrue(Account.INSTANCE.isNewMsg());
    }

    @Test
    public void partyTimeAlarmShowsTheNotificationWhoseTapOpensTheParty() throws Exception {
        RegisterResponse me = register();
        NetworkClient.getAPIservice().updateUserInfo(me.token, Collections.singletonMap("sex", "1")).blockingFirst();
        assertTrue(login(me, me.impasswd).isConnectSuccess);
        // Party id 2 is the id the notification's intent is later expected to carry.
        NetworkClient.getPartyAPIService().joinParty(me.token, 2, 0, 1).blockingFirst();
        // Joined a day ahead: the sign-in and match times are alarms; the sign-in one fires first.
        ShadowAlarmManager alarms = shadowOf(XApp.getInstance().getSystemService(AlarmManager.class));
        // The test waits for exactly two alarms to be scheduled after the join.
        assertTrue(StartApp.idleUntil(10000, () -> alarms.getScheduledAlarms().size() == 2));
        // peekNextScheduledAlarm gives the earliest alarm, which is the one fired here.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowNotificationManager notifications = shadowOf(XApp.getInstance().getSystemService(NotificationManager.class));
        assertTrue(StartApp.idleUntil(3000, () -> notifications.size() == 1));
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("明晚派对", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("派对签到开始了，快去签到吧", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Sending the content PendingIntent does what a tap on the notification does.
        shown.contentIntent.send();
        StartApp.settle(100);
        Intent party = shadowOf(XApp.getInstance()).getNextStartedActivity();
        assertEquals(PartyInteractActivity.class.getName(), party.getComponent().getClassName());
        // The party id travels inside the "launchBundle" bundle extra, under the key "partyId".
        assertEquals(2, party.getBundleExtra("launchBundle").getInt("partyId"));
    }
}
