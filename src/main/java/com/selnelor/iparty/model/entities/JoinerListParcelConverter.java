/*
 * Parceler converter that flattens a List of Joiner into a Parcel and back, using the generated
 * Joiner$$Parcelable for each element. fromParcel must read exactly what toParcel wrote, in the
 * same order.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelConverter;

/**
 * Writes a joiner list as its size (-1 for null) and then each Joiner.
 */
public class JoinerListParcelConverter implements ParcelConverter<List<Joiner>> {

    @Override
    public void toParcel(List<Joiner> input, Parcel parcel) {
        if (input == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(input.size());
        // One IdentityCollection spans the whole list when writing, and fromParcel likewise uses a
        // single fresh one for reading.
        IdentityCollection identity = new IdentityCollection();
        for (Joiner joiner : input) {
            Joiner$$Parcelable.write(joiner, parcel, 0, identity);
        }
    }

    @Override
    public List<Joiner> fromParcel(Parcel parcel) {
        int size = parcel.readInt();
        // Only a negative size means null; an empty list writes 0 and reads back as an empty list.
        if (size < 0) {
            return null;
        }
        List<Joiner> joiners = new ArrayList<>(size);
        IdentityCollection identity = new IdentityCollection();
        for (int i = 0; i < size; i++) {
            joiners.add(Joiner$$Parcelable.read(parcel, identity));
        }
        return joiners;
    }
}
