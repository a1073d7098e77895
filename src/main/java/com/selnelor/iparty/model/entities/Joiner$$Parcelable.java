/*
 * Wraps a Joiner so it can travel in an Android Parcel. write flattens its six public fields in a
 * fixed order behind an int handle, and read rebuilds a Joiner by consuming the same values in the
 * same order. An IdentityCollection passed through both methods lets an instance that appears more
 * than once be sent as just its handle and restored as the same object. writeToParcel and CREATOR
 * are the Parcelable entry points, while the static write and read can be called by other wrappers
 * that share one collection.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Joiner$$Parcelable implements Parcelable, ParcelWrapper<Joiner> {
    private Joiner joiner$$0;

    public Joiner$$Parcelable(Joiner joiner$$2) {
        this.joiner$$0 = joiner$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection is used for each top-level write, and CREATOR likewise reads with a new one.
        write(this.joiner$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Joiner joiner$$2, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        // getKey yields -1 when this instance has not yet been written with this collection.
        // Otherwise only the earlier key is written and no fields follow, so a repeated Joiner
        // costs one int instead of one int plus six values.
        int identity = identity$$0.getKey(joiner$$2);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
            return;
        }
        parcel$$1.writeInt(identity$$0.put(joiner$$2));
        // The field order here must match read exactly, because the Parcel carries no names.
        // Adding a field to only one of the two methods would shift every later value into the
        // wrong field.
        parcel$$1.writeString(joiner$$2.career);
        parcel$$1.writeInt(joiner$$2.sex);
        parcel$$1.writeString(joiner$$2.nickname);
        parcel$$1.writeString(joiner$$2.avatar);
        parcel$$1.writeString(joiner$$2.userid);
        parcel$$1.writeInt(joiner$$2.uncertain);
    }

    public Joiner getParcel() {
        return this.joiner$$0;
    }

    public static Joiner read(Parcel parcel$$1, IdentityCollection identity$$2) {
        int handle = parcel$$1.readInt();
        Joiner joiner$$2;
        if (identity$$2.containsKey(handle)) {
            // already known handle: reuse the instance unless it is still being built
            if (identity$$2.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            joiner$$2 = (Joiner) identity$$2.get(handle);
        } else {
            int reservation = identity$$2.reserve();
            joiner$$2 = new Joiner();
            identity$$2.put(reservation, joiner$$2);
            joiner$$2.career = parcel$$1.readString();
            joiner$$2.sex = parcel$$1.readInt();
            joiner$$2.nickname = parcel$$1.readString();
            joiner$$2.avatar = parcel$$1.readString();
            joiner$$2.userid = parcel$$1.readString();
            joiner$$2.uncertain = parcel$$1.readInt();
            identity$$2.put(handle, joiner$$2);
        }
        return joiner$$2;
    }

    public static final Creator<Joiner$$Parcelable> CREATOR = new Creator<Joiner$$Parcelable>() {
        public Joiner$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Joiner$$Parcelable(Joiner$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public Joiner$$Parcelable[] newArray(int size) {
            return new Joiner$$Parcelable[size];
        }
    };
}
