// Stand-in for the Baidu map SDK's BaiduMapRoutePlan: no map app to hand the route to, so it opens nothing and returns false.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        return false;
    }

    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        return false;
    }

    public static boolean openBaiduMapWalkingRoute(RouteParaOption option, Context context) {
        return false;
    }
}
