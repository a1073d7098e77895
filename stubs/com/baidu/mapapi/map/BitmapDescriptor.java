// Stand-in for the Baidu map SDK's BitmapDescriptor (a marker icon; nothing draws it here).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
