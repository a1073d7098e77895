// Stand-in for the Hyphenate IM SDK's EMChatManager: sends through im/send; polls im/receive (what was not yet delivered to the user) for the registered listeners while logged in.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final long POLL_MS = 2000;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private Thread poller;
    private String pollUser;

    /** Sends on a background thread; a failure is logged. */
    public void sendMessage(final EMMessage message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String from = message.getFrom() != null ? message.getFrom() : EMClient.getInstance().getCurrentUser();
                try {
                    IMApi.post("send", "from", from, "to", message.getTo(), "chattype", message.chatTypeName(),
                            "text", message.getBody().getMessage(), "attrs", message.attrsJson());
                } catch (HyphenateException e) {
                    Log.w("EMChatManager", "send failed", e);
                }
            }
        }, "im-send").start();
    }

    /**
     * createIfNotExists is ignored and a new conversation always comes back, whereas the SDK can
     * return null for an unknown conversation.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return new EMConversation(id, type);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
        updatePolling();
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
        updatePolling();
    }

    /** Runs one polling thread while a user is logged in and a listener is registered, none otherwise. */
    synchronized void updatePolling() {
        String user = EMClient.getInstance().getCurrentUser();
        boolean wanted = user != null && !listeners.isEmpty();
        if (poller != null && (!wanted || !user.equals(pollUser))) {
            poller.interrupt();
            poller = null;
        }
        if (wanted && poller == null) {
            final String forUser = pollUser = user;
            poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll(Thread.currentThread(), forUser);
                }
            }, "im-receive");
            poller.setDaemon(true);
            poller.start();
        }
    }

    private synchronized boolean isCurrent(Thread thread) {
        return poller == thread;
    }

    /**
     * Messages arrive by polling im/receive every two seconds, unlike the SDK, which pushes them
     * over its own connection.
     */
    private void poll(Thread self, String user) {
        while (isCurrent(self)) {
            try {
                List<EMMessage> messages = new ArrayList<>(), cmds = new ArrayList<>();
                for (EMMessage m : IMApi.messages("receive", "username", user))
                    if (!user.equals(m.getFrom())) (m.isCmd() ? cmds : messages).add(m);
                for (EMMessageListener l : listeners) {
                    if (!isCurrent(self)) return;
                    if (!messages.isEmpty()) l.onMessageReceived(messages);
                    if (!cmds.isEmpty()) l.onCmdMessageReceived(cmds);
                }
            } catch (HyphenateException e) {
                Log.w("EMChatManager", "im/receive: " + e.getMessage());
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
