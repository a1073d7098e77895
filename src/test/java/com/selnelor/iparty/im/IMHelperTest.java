package com.selnelor.iparty.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.Account;
import com.selnelor.iparty.model.db.AddFriendMsg;
import com.selnelor.iparty.model.event.IMConnectEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.model.response.SimpleResponse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StartApp.Runner.class)
public class IMHelperTest {
    private final BlockingQueue<IMConnectEvent> events = new LinkedBlockingQueue<>();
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
        IMConnectEvent event = events.poll(10, TimeUnit.SECONDS);
        assertTrue("no IMConnectEvent", event != null);
        return event;
    }

    @Test
    public void issuedPasswordConnectsAndWrongOneIsRefused() throws Exception {
        RegisterResponse user = register();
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
        Account.INSTANCE.setNewMsg(false);

        SimpleResponse sent = NetworkClient.getFriendAPIService()
                .addFriend(other.token, me.userinfo.userid, "", "hello").blockingFirst();
        assertTrue(sent.msg, sent.isSuccesed());
        assertTrue(login(me, me.impasswd).isConnectSuccess);
        assertTrue(StartApp.idleUntil(10000, () -> AddFriendMsg.getUnreadCount() == 1));
        AddFriendMsg request = AddFriendMsg.getMessageList().get(0);
        assertEquals(other.userinfo.userid, request.userid);
        assertEquals("hello", request.msg);
        assertTrue(Account.INSTANCE.isNewMsg());
    }
}
