/*
 * Converts a PartyRateUser to Parcel data and back. write() and read() both start with an int
 * handle from an IdentityCollection: an instance already written is sent as its key alone and read
 * back as the same object, so shared references survive the trip. CREATOR rebuilds the wrapper,
 * starting from a fresh collection.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Wraps a PartyRateUser for a Parcel: userid, nickname, avatar, in this order on both sides.
 */
public class PartyRateUser$$Parcelable implements Parcelable, ParcelWrapper<PartyRateUser> {
    private PartyRateUser user$$0;

    public PartyRateUser$$Parcelable(PartyRateUser user) {
        this.user$$0 = user;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write means repeats are only detected within
        // this one call.
        write(user$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PartyRateUser user, Parcel parcel, int flags, IdentityCollection identity) {
        int key = identity.getKey(user);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identity.put(user));
        // A new field must be written and read at the same position, or every later string shifts.
        parcel.writeString(user.userid);
        parcel.writeString(user.nickname);
        parcel.writeString(user.avatar);
    }

    public PartyRateUser getParcel() {
        return user$$0;
    }

    public static PartyRateUser read(Parcel parcel, IdentityCollection identity) {
        int handle = parcel.readInt();
        if (identity.containsKey(handle)) {
            if (identity.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PartyRateUser) identity.get(handle);
        }
        // The reserved slot marks the object as still under construction; a nested read reaching
        // it causes the exception above.
        int reservation = identity.reserve();
        PartyRateUser user = new PartyRateUser();
        identity.put(reservation, user);
        user.userid = parcel.readString();
        user.nickname = parcel.readString();
        user.avatar = parcel.readString();
        // Registering under the parcel's handle lets later occurrences of that handle return this
        // same instance.
        identity.put(handle, user);
        return user;
    }

    public static final Creator<PartyRateUser$$Parcelable> CREATOR = new Creator<PartyRateUser$$Parcelable>() {
        public PartyRateUser$$Parcelable createFromParcel(Parcel parcel) {
            return new PartyRateUser$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PartyRateUser$$Parcelable[] newArray(int size) {
            return new PartyRateUser$$Parcelable[size];
        }
    };
}
