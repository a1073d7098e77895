/*
 * Lets a PartyGroup travel through an Android Parcel, writing groupName then groupId and reading
 * them back in the same order. An IdentityCollection gives each instance an integer key within one
 * write or read pass. An instance already seen in the pass is written as its key alone. On
 * reading, that key returns the object already built, so shared references stay one object.
 */
package com.selnelor.iparty.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PartyGroup$$Parcelable implements Parcelable, ParcelWrapper<PartyGroup> {
    /**
     * The wrapped instance, returned by getParcel and written by writeToParcel.
     */
    private PartyGroup partyGroup$$0;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PartyGroup$$Parcelable> CREATOR = new Parcelable.Creator<PartyGroup$$Parcelable>() {

        @Override
        public PartyGroup$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel gets its own new IdentityCollection, so identities are never shared between separate
            // parcels.
            return new PartyGroup$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PartyGroup$$Parcelable[] newArray(int size) {
            return new PartyGroup$$Parcelable[size];
        }
    };

    public PartyGroup$$Parcelable(PartyGroup partyGroup$$2) {
        partyGroup$$0 = partyGroup$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(partyGroup$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PartyGroup partyGroup$$1, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey yields -1 for an instance not yet written in this pass.
        int identity = identityCollection.getKey(partyGroup$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put returns the new key, which is written before the fields so read can register the
            // object under it.
            parcel.writeInt(identityCollection.put(partyGroup$$1));
            parcel.writeString(partyGroup$$1.groupName);
            parcel.writeString(partyGroup$$1.groupId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PartyGroup getParcel() {
        return partyGroup$$0;
    }

    public static PartyGroup read(Parcel parcel, IdentityCollection identityCollection) {
        PartyGroup partyGroup$$3;
        int partyGroup$$2 = parcel.readInt();
        if (!identityCollection.containsKey(partyGroup$$2)) {
            // reserve marks a slot as in progress. If the parcel refers back to it before building
            // finishes, isReserved sends the read to the loop exception.
            int token = identityCollection.reserve();
            partyGroup$$3 = new PartyGroup();
            identityCollection.put(token, partyGroup$$3);
            // The read order must match write: groupName, then groupId.
            partyGroup$$3.groupName = parcel.readString();
            partyGroup$$3.groupId = parcel.readString();
            // The object is registered under the key read from the parcel, so later references to
            // that key return this same object.
            identityCollection.put(partyGroup$$2, partyGroup$$3);
            return partyGroup$$3;
        } else if (identityCollection.isReserved(partyGroup$$2)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (PartyGroup) identityCollection.get(partyGroup$$2);
        }
    }
}
