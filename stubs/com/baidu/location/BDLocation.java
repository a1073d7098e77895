// Stand-in for the Baidu location SDK's BDLocation (one position fix).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;

    double latitude;
    double longitude;
    String city;
    String district;
    String addrStr;
    /**
     * Every fix in this stub has the GPS type; the real SDK sets the type from how the fix was
     * made, including network and failure codes.
     */
    int locType = TypeGpsLocation;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " " + addrStr + " type=" + locType + "}";
    }
}
