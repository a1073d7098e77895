/*
 * Wraps the EMClient singleton. init registers the message listener once, and login runs on an
 * RxJava io thread and reports its result through EventBus. handleCommand dispatches each incoming
 * cmd message: times still ahead become alarms through AlarmManagerUtil, friend requests and party
 * notices are saved to the database, and the rest are posted as EventBus events.
 */
package com.selnelor.iparty.im;

import android.content.Context;
import android.os.Bundle;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.selnelor.iparty.model.Account;
import com.selnelor.iparty.model.command.MatchTimeCmd;
import com.selnelor.iparty.model.db.AddFriendMsg;
import com.selnelor.iparty.model.db.PartyNotifyMsg;
import com.selnelor.iparty.model.entities.PartyTask;
import com.selnelor.iparty.model.event.IMConnectEvent;
import com.selnelor.iparty.model.event.PartyGameEvent;
import com.selnelor.iparty.model.event.PartySignEvent;
import com.selnelor.iparty.model.event.PartyUserChangeEvent;
import com.selnelor.iparty.utils.AlarmManagerUtil;
import com.selnelor.iparty.utils.GsonUtil;
import com.selnelor.iparty.utils.L;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The IM connection: logs in (posting IMConnectEvent) and turns the server's cmd messages into
 * notifications, alarms, stored messages and events. A cmd message names its command in the
 * "cmd" attribute: "signin_time" and "match_time" carry partyid, name and time (epoch ms) as
 * attributes (see MatchTimeCmd), "partySign" userid and partyid; "addFriend", "partyGame" (a
 * PartyTask) and the party notifications (any other cmd, a PartyNotifyMsg) carry JSON as text.
 */
public class IMHelper {
    public static final String CMD_SIGNIN_TIME = "signin_time";
    public static final String CMD_MATCH_TIME = "match_time";
    public static final String CMD_ADD_FRIEND = "addFriend";
    public static final String CMD_PARTY_SIGN = "partySign";
    public static final String CMD_PARTY_GAME = "partyGame";
    /** The IM error of a wrong user or password. */
    public static final int USER_AUTHENTICATION_FAILED = 202;
    /**
     * Notification ids passed to showNotification, one for each kind of notice.
     */
    public static final int NOTIFY_SIGNIN = 1004, NOTIFY_ADD_FRIEND = 1005, NOTIFY_MATCH = 1006;

    private final Context context;
    private final AlarmManagerUtil alarmManagerUtil;
    private boolean initialized;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            L.d("IM messages received: " + messages.size());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Each message is handled on its own, so a runtime exception from one is logged
                // and the rest of the batch still runs.
                try {
                    handleCommand(message);
                } catch (RuntimeException e) {
                    L.e("IM command not handled: " + message, e);
                }
            }
        }
    };

    public IMHelper(Context context) {
        this.context = context;
        this.alarmManagerUtil = new AlarmManagerUtil(context);
    }

    /**
     * Starts the IM client and listens for messages; later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        EMClient.getInstance().init(context, new EMOptions());
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The flag is set only after both calls return, so if either throws it stays false and a
        // later init tries again.
        initialized = true;
    }

    /**
     * Ends the current IM session, if any.
     */
    public void reset() {
        EMClient.getInstance().logout(true, null);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logs in off the calling thread; the result is posted as IMConnectEvent.
     */
    public void login(final String uid, final String imPassword) {
        // The login call starts on an io scheduler thread, so the caller returns at once; the
        // outcome comes back only as an event.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().login(uid, imPassword, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new IMConnectEvent(true, false));
                    }

                    @Override
                    public void onError(int code, String message) {
                        L.e("IM login failed: " + code + " " + message);
                        // The second flag is true only for code 202, so subscribers can tell wrong
                        // credentials from other failures.
                        EventBus.getDefault().post(new IMConnectEvent(false, code == USER_AUTHENTICATION_FAILED));
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        });
    }

    private void handleCommand(EMMessage message) {
        // A message without a cmd attribute gets "" and, if it has a text body, falls through to
        // the party-notification branch.
        String cmd = message.getStringAttribute("cmd", "");
        // text is null for a message without a body, and the final branch then ignores the
        // message.
        String text = message.getBody() == null ? null : message.getBody().getMessage();
        if (CMD_SIGNIN_TIME.equals(cmd) || CMD_MATCH_TIME.equals(cmd)) {
            MatchTimeCmd timeCmd = MatchTimeCmd.build(message);
            Bundle bundle = new Bundle();
            bundle.putInt("partyId", timeCmd.partyId);
            bundle.putString("partyName", timeCmd.partyName);
            bundle.putString("partyTime", timeCmd.partyTime);
            // A partyTime that is not a plain number yields 0, which is always in the past, so the
            // notice is shown at once.
            long at = parseMillis(timeCmd.partyTime);
            // A time still ahead is notified when its alarm fires (NotificationReceiver), one come at once.
            if (at > System.currentTimeMillis()) {
                // The request code hashes the command plus the party id ("match_time" and party 12
                // hash "match_time12"). Sign-in and match alarms of one party get different codes,
                // and a repeated command for the same party reuses its code.
                alarmManagerUtil.setAlarm(cmd, (cmd + timeCmd.partyId).hashCode(), at, bundle);
            } else {
                showTimeNotification(cmd, bundle);
            }
        } else if (CMD_ADD_FRIEND.equals(cmd)) {
            AddFriendMsg msg = AddFriendMsg.parse(text);
            // The request is saved first, then the in-memory unread flag on Account is raised and
            // a notification shows the sender's nickname and message, with no launch bundle.
            msg.save();
            Account.INSTANCE.setNewMsg(true);
            alarmManagerUtil.showNotification(NOTIFY_ADD_FRIEND, cmd, msg.nickname, msg.msg, null);
        } else if (CMD_PARTY_SIGN.equals(cmd)) {
            EventBus.getDefault().post(new PartySignEvent(message.getStringAttribute("userid", ""),
                    message.getIntAttribute("partyid", 0), true));
        } else if (CMD_PARTY_GAME.equals(cmd)) {
            EventBus.getDefault().post(new PartyGameEvent(GsonUtil.fromJson(text, PartyTask.class)));
        } else if (text != null) {
            PartyNotifyMsg msg = PartyNotifyMsg.parse(text);
            // cmd and isNew are set after parsing, overriding whatever the JSON held, before the
            // row is saved and subscribers get the command and the message time.
            msg.cmd = cmd;
            msg.isNew = true;
            msg.save();
            EventBus.getDefault().post(new PartyUserChangeEvent(cmd, msg.time));
        }
    }

    /**
     * Shows the notification of a signin_time or match_time that has come, for the launch bundle
     * that handleCommand builds.
     */
    public void showTimeNotification(String cmd, Bundle bundle) {
        // Any cmd other than signin_time, including match_time, gets the match id and the match
        // text; the title is the party name from the bundle, and the bundle goes with the
        // notification.
        boolean signIn = CMD_SIGNIN_TIME.equals(cmd);
        alarmManagerUtil.showNotification(signIn ? NOTIFY_SIGNIN : NOTIFY_MATCH, cmd, bundle.getString("partyName"),
                signIn ? "派对签到开始了，快去签到吧" : "派对配对时间到了", bundle);
    }

    /**
     * Expects epoch milliseconds as decimal digits, so "90000" gives 90000; null or any other text
     * gives 0.
     */
    private static long parseMillis(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
