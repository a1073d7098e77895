/*
 * Stores a location's coordinates, city, district and address for JSON, Java serialization and
 * Parceler parcels; create copies these values out of a BDLocation.
 */
package com.selnelor.iparty.model.entities;

import com.baidu.location.BDLocation;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class BLocation implements Serializable {
    /**
     * JSON uses the short keys "la" and "lo" for latitude and longitude, while city and district
     * keep their field names.
     */
    @SerializedName("la")
    public double latitude;

    @SerializedName("lo")
    public double longitude;

    public String city;
    public String district;

    @SerializedName("address")
    public String addrStr;

    /**
     * create never sets this field, so copies made from a BDLocation start as false; toString also
     * leaves it out.
     */
    public boolean isSelectCity = false;

    public BLocation() {
    }

    @Override
    public String toString() {
        return "BLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", addrStr='" + addrStr + '\'' +
                '}';
    }

    public static BLocation create(BDLocation loc) {
        BLocation bl = new BLocation();

        bl.latitude = loc.getLatitude();
        bl.longitude = loc.getLongitude();
        bl.addrStr = loc.getAddrStr();
        bl.city = loc.getCity();
        bl.district = loc.getDistrict();

        return bl;
    }
}
