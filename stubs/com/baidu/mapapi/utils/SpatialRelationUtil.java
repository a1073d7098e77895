// Stand-in for the Baidu map SDK's SpatialRelationUtil: circle test by great-circle (haversine) distance.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {
    private static final double EARTH_RADIUS_M = 6371008.8;

    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        if (center == null || point == null) return false;
        double lat1 = Math.toRadians(center.latitude), lat2 = Math.toRadians(point.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(point.longitude - center.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h))) <= radius;
    }
}
