/*
 * setAlarm and showNotification both build their PendingIntent with broadcast, so both deliver to
 * NotificationReceiver; an alarm differs from a notification tap only by the ALARM prefix on its
 * action.
 */
package com.selnelor.iparty.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.baoyz.treasure.Treasure;
import com.selnelor.iparty.R;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.service.NotificationReceiver;

/**
 * Alarms and notifications that reach NotificationReceiver as a broadcast of an action
 * ("signin_time", "match_time", "addFriend"; an alarm's prefixed with ALARM) with the extra
 * "launchBundle".
 */
public class AlarmManagerUtil {
    /** Prefixes an alarm's action, so NotificationReceiver shows the action's notification. */
    public static final String ALARM = "alarm:";
    private static final String CHANNEL = "iparty";
    private final Context context;

    public AlarmManagerUtil(Context context) {
        // The application context is kept when there is one, so this object does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * At atMillis (at once when past) broadcasts ALARM + action; an alarm of the same action and
     * requestCode is replaced.
     */
    public void setAlarm(String action, int requestCode, long atMillis, Bundle launchBundle) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads atMillis as wall-clock time and wakes the device to deliver the
        // broadcast.
        am.set(AlarmManager.RTC_WAKEUP, atMillis, broadcast(ALARM + action, requestCode, launchBundle));
    }

    /**
     * Shows a notification (replacing one of the same id) whose tap broadcasts the action, with
     * the sound and vibration the settings allow.
     */
    public void showNotification(int id, String action, String title, String text, Bundle launchBundle) {
        // Channels exist from API 26 on and must be present before posting; asking again for the
        // same channel id does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "iParty", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Sound and vibration are read from the saved account settings each time a notification is
        // built.
        AccountPreference pref = Treasure.get(context, AccountPreference.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults((pref.getSound() ? Notification.DEFAULT_SOUND : 0)
                        | (pref.getVibrate() ? Notification.DEFAULT_VIBRATE : 0))
                .setContentIntent(broadcast(action, id, launchBundle));
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    private PendingIntent broadcast(String action, int requestCode, Bundle launchBundle) {
        Intent intent = new Intent(context, NotificationReceiver.class).setAction(action);
        if (launchBundle != null) {
            intent.putExtra("launchBundle", launchBundle);
        }
        // FLAG_UPDATE_CURRENT makes a matching PendingIntent take the new extras, since extras are
        // not part of the match; from API 23 the intent is also marked immutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The request code is part of the match: notifications use their id, and alarms use the
        // caller's requestCode.
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
