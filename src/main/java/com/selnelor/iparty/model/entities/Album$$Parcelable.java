package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Album$$Parcelable
    implements Parcelable, ParcelWrapper<Album> {
  private Album album$$0;

  public Album$$Parcelable(Album album$$2) {
    album$$0 = album$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Album$$Parcelable.write(album$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * The first int is always written. When identity.getKey returns anything other than -1, only that int
   * is written and no fields follow.
   */
  public static void write(Album album$$1, Parcel parcel, int flags, IdentityCollection identity) {
    int identity$$1 = identity.getKey(album$$1);
    if (identity$$1 != -1) {
      parcel.writeInt(identity$$1);
    } else {
      parcel.writeInt(identity.put(album$$1));
      // Field order here must match read exactly: filekey, img, polls, ispolled, mId, userid.
      // Reordering one side corrupts every later field.
      parcel.writeString(album$$1.filekey);
      parcel.writeString(album$$1.img);
      parcel.writeInt(album$$1.polls);
      parcel.writeInt(album$$1.ispolled);
      parcel.writeInt(album$$1.mId);
      parcel.writeString(album$$1.userid);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Album getParcel() {
    return album$$0;
  }

  public static final Parcelable.Creator<Album$$Parcelable> CREATOR = new Creator<Album$$Parcelable>() {
    @Override
    public Album$$Parcelable createFromParcel(Parcel parcel) {
      return new Album$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Album$$Parcelable[] newArray(int size) {
      return new Album$$Parcelable[size];
    }
  };

  public static Album read(Parcel parcel, IdentityCollection identity) {
    int identity$$0 = parcel.readInt();
    // When identity.containsKey is true for the leading int, no field data follows in the parcel, and the
    // result comes from identity.get. If identity.isReserved is also true, reading stops with an exception.
    if (identity.containsKey(identity$$0)) {
      if (identity.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Album) identity.get(identity$$0);
    } else {
      int key = identity.reserve();
      String filekey = parcel.readString(); // filekey
      String img = parcel.readString(); // img
      int polls = parcel.readInt(); // polls
      int ispolled = parcel.readInt(); // ispolled
      // The first four values go through the constructor. mId and userid are assigned after the
      // object is passed to identity.put, so their read order must still follow write.
      Album album$$0 = new Album(filekey, img, polls, ispolled);
      identity.put(key, album$$0);
      album$$0.mId = parcel.readInt(); // mId
      album$$0.userid = parcel.readString(); // userid

      identity.put(identity$$0, album$$0);
      return album$$0;
    }
  }
}
