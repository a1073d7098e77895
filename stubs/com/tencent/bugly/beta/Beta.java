// Stand-in for Tencent Bugly's Beta (upgrade and hot-fix): checkUpgrade finds no upgrade; nothing else happens.
package com.tencent.bugly.beta;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static long initDelay;
    public static int upgradeDialogLayoutId;

    /**
     * Empty: installs no hot-fix, unlike Bugly.
     */
    public static void installTinker() {
    }

    /**
     * Empty: asks no server, unlike Bugly.
     */
    public static void checkUpgrade() {
    }
}
