/*
 * Wraps a Party so it can be written to and rebuilt from an Android Parcel. write emits a handle
 * followed by 25 values in a fixed order, handing the two Joiner lists to
 * JoinerListParcelConverter and the location and topic to their own wrappers. read consumes the
 * same values in the same order into a new Party. The IdentityCollection threaded through write
 * and read lets a repeated object be sent as a handle and come back as the same instance.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Party$$Parcelable implements Parcelable, ParcelWrapper<Party> {
    /**
     * The wrapped Party, returned unchanged by getParcel.
     */
    private Party party$$0;

    public Party$$Parcelable(Party party$$2) {
        this.party$$0 = party$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection is created per top-level write. The same instance is passed on to the
        // PartyLocation and Topic writes.
        write(this.party$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Party party$$2, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identity = identity$$0.getKey(party$$2);
        // When this Party was already written with this collection, only its key is emitted. A
        // reader that sees that key again returns the object it already built instead of reading
        // 25 values.
        if (identity != -1) {
            parcel$$1.writeInt(identity);
            return;
        }
        parcel$$1.writeInt(identity$$0.put(party$$2));
        // read consumes every value below in exactly this order. Moving or adding one write
        // without the matching read shifts all later values into the wrong fields.
        parcel$$1.writeString(party$$2.msg);
        parcel$$1.writeString(party$$2.code);
        parcel$$1.writeString(party$$2.groupId);
        parcel$$1.writeInt(party$$2.cityId);
        parcel$$1.writeInt(party$$2.photos);
        parcel$$1.writeInt(party$$2.subjectId);
        parcel$$1.writeInt(party$$2.number);
        parcel$$1.writeString(party$$2.partyDesc);
        parcel$$1.writeString(party$$2.cityName);
        parcel$$1.writeInt(party$$2.enable);
        parcel$$1.writeString(party$$2.partyName);
        parcel$$1.writeString(party$$2.shareurl);
        parcel$$1.writeString(party$$2.partyImg);
        parcel$$1.writeInt(party$$2.partyState);
        parcel$$1.writeString(party$$2.address);
        // Women go before men. Both lists pass through JoinerListParcelConverter, which is not
        // given this write's IdentityCollection.
        new JoinerListParcelConverter().toParcel(party$$2.womens, parcel$$1);
        new JoinerListParcelConverter().toParcel(party$$2.mens, parcel$$1);
        // partyBtn and favours come after both Joiner lists, so they are read correctly only if
        // the converter consumes exactly what it wrote.
        parcel$$1.writeString(party$$2.partyBtn);
        parcel$$1.writeInt(party$$2.favours);
        // Nested writes receive the same flags and IdentityCollection, so they share this Party's IdentityCollection instance.
        PartyLocation$$Parcelable.write(party$$2.partyLocation, parcel$$1, flags, identity$$0);
        Topic$$Parcelable.write(party$$2.topic, parcel$$1, flags, identity$$0);
        parcel$$1.writeString(party$$2.time);
        parcel$$1.writeInt(party$$2.usertotal);
        parcel$$1.writeString(party$$2.position);
        parcel$$1.writeInt(party$$2.partyid);
    }

    public Party getParcel() {
        return this.party$$0;
    }

    public static Party read(Parcel parcel$$1, IdentityCollection identity$$2) {
        int handle = parcel$$1.readInt();
        Party party$$2;
        if (identity$$2.containsKey(handle)) {
            // already known handle: reuse the instance unless it is still being built
            if (identity$$2.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            party$$2 = (Party) identity$$2.get(handle);
        } else {
            // The new Party is put under a reserved key before any field is read, and under the
            // parcel's handle only after partyid, the last field. The isReserved check above
            // refuses to return an entry that is still reserved.
            int reservation = identity$$2.reserve();
            party$$2 = new Party();
            identity$$2.put(reservation, party$$2);
            party$$2.msg = parcel$$1.readString();
            party$$2.code = parcel$$1.readString();
            party$$2.groupId = parcel$$1.readString();
            party$$2.cityId = parcel$$1.readInt();
            party$$2.photos = parcel$$1.readInt();
            party$$2.subjectId = parcel$$1.readInt();
            party$$2.number = parcel$$1.readInt();
            party$$2.partyDesc = parcel$$1.readString();
            party$$2.cityName = parcel$$1.readString();
            party$$2.enable = parcel$$1.readInt();
            party$$2.partyName = parcel$$1.readString();
            party$$2.shareurl = parcel$$1.readString();
            party$$2.partyImg = parcel$$1.readString();
            party$$2.partyState = parcel$$1.readInt();
            party$$2.address = parcel$$1.readString();
            // The lists are read in the same women-then-men order as they were written. As on the
            // write side, the converter receives only the Parcel.
            party$$2.womens = new JoinerListParcelConverter().fromParcel(parcel$$1);
            party$$2.mens = new JoinerListParcelConverter().fromParcel(parcel$$1);
            party$$2.partyBtn = parcel$$1.readString();
            party$$2.favours = parcel$$1.readInt();
            // Nested reads receive identity$$2, the same IdentityCollection used for this Party, matching how the
            // write side passed its IdentityCollection.
            party$$2.partyLocation = PartyLocation$$Parcelable.read(parcel$$1, identity$$2);
            party$$2.topic = Topic$$Parcelable.read(parcel$$1, identity$$2);
            party$$2.time = parcel$$1.readString();
            party$$2.usertotal = parcel$$1.readInt();
            party$$2.position = parcel$$1.readString();
            party$$2.partyid = parcel$$1.readInt();
            identity$$2.put(handle, party$$2);
        }
        return party$$2;
    }

    public static final Creator<Party$$Parcelable> CREATOR = new Creator<Party$$Parcelable>() {
        public Party$$Parcelable createFromParcel(Parcel parcel$$0) {
            // A new IdentityCollection is used for each parcel read, matching writeToParcel's new IdentityCollection per write.
            return new Party$$Parcelable(Party$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        // Allocates an array of the requested size whose entries are all null, as
        // Parcelable.Creator expects for typed arrays.
        public Party$$Parcelable[] newArray(int size) {
            return new Party$$Parcelable[size];
        }
    };
}
