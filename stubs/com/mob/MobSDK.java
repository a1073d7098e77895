// Stand-in for the Mob SDK's MobSDK (shared set-up of the SMS and share stand-ins; nothing to set up).
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
