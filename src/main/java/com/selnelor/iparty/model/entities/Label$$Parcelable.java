/*
 * Wraps a Label for transport in an Android Parcel. write flattens its eight fields behind an int
 * handle, and read rebuilds them in the same order. The IdentityCollection threaded through both
 * lets a Label seen earlier in the same operation be sent as its handle only and restored as the
 * same instance.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Label$$Parcelable implements Parcelable, ParcelWrapper<Label> {
    private Label label$$0;

    public Label$$Parcelable(Label label$$2) {
        this.label$$0 = label$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection is used per top-level write, and CREATOR reads with a new one too.
        write(this.label$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Label label$$2, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identity = identity$$0.getKey(label$$2);
        // A key other than -1 means this Label was already written with this collection, so only
        // that key goes out. The reader finds the key already registered and returns the stored
        // object.
        if (identity != -1) {
            parcel$$1.writeInt(identity);
            return;
        }
        parcel$$1.writeInt(identity$$0.put(label$$2));
        // Four ints, a string, two ints, a string and an int, in that order. read must consume
        // exactly this sequence, or every later value lands in the wrong field.
        parcel$$1.writeInt(label$$2.size);
        parcel$$1.writeInt(label$$2.vertical);
        parcel$$1.writeInt(label$$2.id);
        parcel$$1.writeString(label$$2.label);
        parcel$$1.writeInt(label$$2.align);
        parcel$$1.writeInt(label$$2.opacity);
        parcel$$1.writeString(label$$2.userid);
        parcel$$1.writeInt(label$$2.seq);
    }

    public Label getParcel() {
        return this.label$$0;
    }

    public static Label read(Parcel parcel$$1, IdentityCollection identity$$2) {
        int handle = parcel$$1.readInt();
        Label label$$2;
        if (identity$$2.containsKey(handle)) {
            // already known handle: reuse the instance unless it is still being built
            if (identity$$2.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            label$$2 = (Label) identity$$2.get(handle);
        } else {
            // A slot is reserved and filled with the new Label before any field is read. The
            // instance is registered under the parcel's handle only after all eight fields are in,
            // so a later lookup by that handle gets a complete object.
            int reservation = identity$$2.reserve();
            label$$2 = new Label();
            identity$$2.put(reservation, label$$2);
            label$$2.size = parcel$$1.readInt();
            label$$2.vertical = parcel$$1.readInt();
            label$$2.id = parcel$$1.readInt();
            label$$2.label = parcel$$1.readString();
            label$$2.align = parcel$$1.readInt();
            label$$2.opacity = parcel$$1.readInt();
            label$$2.userid = parcel$$1.readString();
            label$$2.seq = parcel$$1.readInt();
            identity$$2.put(handle, label$$2);
        }
        return label$$2;
    }

    public static final Creator<Label$$Parcelable> CREATOR = new Creator<Label$$Parcelable>() {
        public Label$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Label$$Parcelable(Label$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public Label$$Parcelable[] newArray(int size) {
            return new Label$$Parcelable[size];
        }
    };
}
