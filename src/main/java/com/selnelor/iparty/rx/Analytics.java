/*
 * Static helpers that send Umeng events through the XApp instance. onSignInClicked adds the stored
 * last city name and the caller's source to a "clicksignin" event.
 */
package com.selnelor.iparty.rx;

import com.baoyz.treasure.Treasure;
import com.umeng.analytics.MobclickAgent;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.AccountPreference;

import java.util.HashMap;

public class Analytics {

    public static void onEvent(String event) {
        MobclickAgent.onEvent(XApp.getInstance(), event);
    }

    public static void onSignInClicked(String src) {
        // Reads the preference object directly through Treasure rather than the dependency graph,
        // and relies on XApp.instance already being set.
        AccountPreference accountPreference = Treasure.get(XApp.instance, AccountPreference.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("cityName", accountPreference.getLastCityName());
        map.put("from", src);
        MobclickAgent.onEvent(XApp.getInstance(), "clicksignin", map);
    }
}
