/*
 * Moves a PartyLocation into an Android Parcel and back through Parceler's wrapper contract.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. Those two must handle the same fields in the same order: shopname, url, city,
 * latitude, district, addrStr, isSelectCity, longitude. The identity map lets an object met twice
 * in one pass travel once and come back as a single shared instance.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PartyLocation$$Parcelable
    implements Parcelable, ParcelWrapper<PartyLocation>
{

    private PartyLocation partyLocation;
    /**
     * Android rebuilds wrappers through this field, and each call gets its own identity map, so
     * shared references are kept only within one read.
     */
    public static final android.os.Parcelable.Creator<PartyLocation$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PartyLocation$$Parcelable>() {

        public PartyLocation$$Parcelable createFromParcel(Parcel parcel)
        {
            return new PartyLocation$$Parcelable(PartyLocation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PartyLocation$$Parcelable[] newArray(int size)
        {
            return new PartyLocation$$Parcelable[size];
        }

    }
;

    public PartyLocation$$Parcelable(PartyLocation location)
    {
        partyLocation = location;
    }

    public int describeContents()
    {
        return 0;
    }

    public PartyLocation getParcel()
    {
        return partyLocation;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(partyLocation, parcel, flags, new IdentityCollection());
    }

    public static PartyLocation read(Parcel parcel, IdentityCollection identityMap)
    {
        int id = parcel.readInt();
        if(identityMap.containsKey(id))
        {
            if(identityMap.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (PartyLocation)identityMap.get(id);
        } else
        {
            // The empty object is registered under a reserved id before any field is read, so a
            // nested reference back to it hits the reserved check instead of recursing. Once
            // filled, it is stored under the id read from the parcel.
            int reservedId = identityMap.reserve();
            PartyLocation location = new PartyLocation();
            identityMap.put(reservedId, location);
            location.shopname = parcel.readString();
            location.url = parcel.readString();
            location.city = parcel.readString();
            location.latitude = parcel.readDouble();
            location.district = parcel.readString();
            location.addrStr = parcel.readString();
            boolean selectCity;
            // Any value other than 1 reads as false, matching write's 1 for true and 0 for false.
            if(parcel.readInt() == 1)
                selectCity = true;
            else
                selectCity = false;
            location.isSelectCity = selectCity;
            location.longitude = parcel.readDouble();
            identityMap.put(id, location);
            return location;
        }
    }

    public static void write(PartyLocation location, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int id = identityMap.getKey(location);
        if(id != -1)
        {
            // already written once: only its reference id goes into the parcel
            parcel.writeInt(id);
            return;
        } else
        {
            // put assigns and returns the object's id, say 3. The parcel then holds 3 followed by
            // the eight fields, and a later write of the same object in this pass puts only 3.
            parcel.writeInt(identityMap.put(location));
            parcel.writeString(location.shopname);
            parcel.writeString(location.url);
            parcel.writeString(location.city);
            parcel.writeDouble(location.latitude);
            parcel.writeString(location.district);
            parcel.writeString(location.addrStr);
            int selectCity;
            if(location.isSelectCity)
                selectCity = 1;
            else
                selectCity = 0;
            parcel.writeInt(selectCity);
            parcel.writeDouble(location.longitude);
            return;
        }
    }
}
