package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BLocation$$Parcelable
    implements Parcelable, ParcelWrapper<BLocation> {
  private BLocation bLocation$$0;

  public BLocation$$Parcelable(BLocation bLocation$$2) {
    bLocation$$0 = bLocation$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    BLocation$$Parcelable.write(bLocation$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * A leading int is always written. If identity.getKey returns other than -1, only that int goes out
   * and no fields follow.
   */
  public static void write(BLocation bLocation$$1, Parcel parcel, int flags, IdentityCollection identity) {
    int identity$$1 = identity.getKey(bLocation$$1);
    if (identity$$1 != -1) {
      parcel.writeInt(identity$$1);
    } else {
      parcel.writeInt(identity.put(bLocation$$1));
      // Order is city, latitude, district, addrStr, isSelectCity, longitude; read must follow it
      // exactly. Changing a double to a string or the reverse shifts everything after it.
      parcel.writeString(bLocation$$1.city);
      parcel.writeDouble(bLocation$$1.latitude);
      parcel.writeString(bLocation$$1.district);
      parcel.writeString(bLocation$$1.addrStr);
      // The boolean travels as an int, 1 for true and 0 for false.
      parcel.writeInt(bLocation$$1.isSelectCity ? 1 : 0);
      parcel.writeDouble(bLocation$$1.longitude);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public BLocation getParcel() {
    return bLocation$$0;
  }

  public static final Parcelable.Creator<BLocation$$Parcelable> CREATOR = new Creator<BLocation$$Parcelable>() {
    @Override
    public BLocation$$Parcelable createFromParcel(Parcel parcel) {
      return new BLocation$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BLocation$$Parcelable[] newArray(int size) {
      return new BLocation$$Parcelable[size];
    }
  };

  public static BLocation read(Parcel parcel, IdentityCollection identity) {
    int identity$$0 = parcel.readInt();
    // If identity.containsKey is true for the leading int, the parcel carries no fields for this object. An
    // identity.isReserved hit at that point throws.
    if (identity.containsKey(identity$$0)) {
      if (identity.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BLocation) identity.get(identity$$0);
    } else {
      int key = identity.reserve();
      // The empty instance goes to identity.put(key, ...) before any field is read.
      BLocation bLocation$$0 = new BLocation();
      identity.put(key, bLocation$$0);
      bLocation$$0.city = parcel.readString(); // city
      bLocation$$0.latitude = parcel.readDouble(); // latitude
      bLocation$$0.district = parcel.readString(); // district
      bLocation$$0.addrStr = parcel.readString(); // addrStr
      // Only exactly 1 reads back as true; any other int gives false.
      bLocation$$0.isSelectCity = parcel.readInt() == 1; // isSelectCity
      bLocation$$0.longitude = parcel.readDouble(); // longitude
      identity.put(identity$$0, bLocation$$0);
      return bLocation$$0;
    }
  }
}
