/*
 * Routes broadcasts from the app's alarms and notification taps by intent action. Alarm actions
 * hand their key and launch bundle to the IM helper, which posts a notification. The "signin_time"
 * and "addFriend" actions open a target screen stacked on MainActivity.
 */
package com.selnelor.iparty.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnelor.iparty.XApp;
import com.selnelor.iparty.module.friends.AddFriendActivity;
import com.selnelor.iparty.module.game.PartyInteractActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.utils.AlarmManagerUtil;
import com.selnelor.iparty.utils.L;

/**
 *  Description:通知跳转管理
 */

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent!=null){

            L.d("NotificationReceiver,onReceive,action = "+intent.getAction());
            // The key is whatever follows the ALARM prefix, cut off by the prefix length; an
            // action of ALARM followed by "42" passes "42".
            if(intent.getAction().startsWith(AlarmManagerUtil.ALARM)){
                // A party-time alarm fired: its notification is shown, whose tap comes back here.
                XApp.getInstance().getAppComponent().imHelper().showTimeNotification(
                        intent.getAction().substring(AlarmManagerUtil.ALARM.length()), intent.getBundleExtra("launchBundle"));
            }else if(intent.getAction().equals("signin_time")){
                // MainActivity comes first in the array so it sits beneath the target screen and
                // Back returns to it. NEW_TASK is required because a receiver's Context is not an
                // Activity.
                Intent intentMain = new Intent(context, MainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent partyIntent = new Intent(context, PartyInteractActivity.class);
                partyIntent.putExtra("from","通知栏");
                // The launch bundle that came with the broadcast is forwarded unchanged to
                // PartyInteractActivity.
                partyIntent.putExtra("launchBundle",intent.getBundleExtra("launchBundle"));
                context.startActivities(new Intent[]{intentMain, partyIntent});
            }else if(intent.getAction().equals("addFriend")){
                Intent intentMain = new Intent(context, MainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This uses the same back-stack arrangement, with AddFriendActivity's own start
                // intent on top.
                context.startActivities(new Intent[]{intentMain, AddFriendActivity.getStartIntent(context,1)});
            }else if(intent.getAction().equals("match_time")){

            }
        }
    }
}
