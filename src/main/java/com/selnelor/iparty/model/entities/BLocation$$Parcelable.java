package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.a_2;
import org.parceler.c;

public class BLocation$$Parcelable
    implements Parcelable, c<BLocation> {
  private BLocation bLocation$$0;

  public BLocation$$Parcelable(BLocation bLocation$$2) {
    bLocation$$0 = bLocation$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    BLocation$$Parcelable.write(bLocation$$0, parcel, flags, new a_2());
  }

  /**
   * A leading int is always written. If identity.b returns other than -1, only that int goes out
   * and no fields follow.
   */
  public static void write(BLocation bLocation$$1, Parcel parcel, int flags, a_2 identity) {
    int identity$$1 = identity.b(bLocation$$1);
    if (identity$$1 != -1) {
      parcel.writeInt(identity$$1);
    } else {
      parcel.writeInt(identity.a(bLocation$$1));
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
      return new BLocation$$Parcelable(read(parcel, new a_2()));
    }

    @Override
    public BLocation$$Parcelable[] newArray(int size) {
      return new BLocation$$Parcelable[size];
    }
  };

  public static BLocation read(Parcel parcel, a_2 identity) {
    int identity$$0 = parcel.readInt();
    // If identity.a is true for the leading int, the parcel carries no fields for this object. An
    // identity.b hit at that point throws.
    if (identity.a(identity$$0)) {
      if (identity.b(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BLocation) identity.c(identity$$0);
    } else {
      int key = identity.a();
      // The empty instance goes to identity.a(key, ...) before any field is read.
      BLocation bLocation$$0 = new BLocation();
      identity.a(key, bLocation$$0);
      bLocation$$0.city = parcel.readString(); // city
      bLocation$$0.latitude = parcel.readDouble(); // latitude
      bLocation$$0.district = parcel.readString(); // district
      bLocation$$0.addrStr = parcel.readString(); // addrStr
      // Only exactly 1 reads back as true; any other int gives false.
      bLocation$$0.isSelectCity = parcel.readInt() == 1; // isSelectCity
      bLocation$$0.longitude = parcel.readDouble(); // longitude
      identity.a(identity$$0, bLocation$$0);
      return bLocation$$0;
    }
  }
}
