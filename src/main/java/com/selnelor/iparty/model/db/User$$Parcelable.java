/*
 * Lets a User travel inside an Android Parcel, writing its eighteen fields in one fixed order and
 * reading them back in the same order. An IdentityCollection tracks the instances already handled
 * during one write or one read, so a User met again is written as only its id and restored as the
 * same object. CREATOR starts each read with a fresh collection, as writeToParcel does for each
 * write. getParcel returns the wrapped User.
 */
package com.selnelor.iparty.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {
  /**
   * The wrapped instance; getParcel returns this same reference.
   */
  private User user;

  public User$$Parcelable(User user) {
    this.user = user;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A new IdentityCollection per top-level write, so repeated instances are shared only within
    // this one parcel.
    write(user, parcel, flags, new IdentityCollection());
  }

  /**
   * When getKey returns anything other than -1, only that int is written and no fields follow. read
   * takes its early branch for such an id.
   */
  public static void write(User user, Parcel parcel, int flags, IdentityCollection identity) {
    int idLoc = identity.getKey(user);
    if (idLoc != -1) {
      parcel.writeInt(idLoc);
      return;
    }
    // put registers the user, and the returned key is written first; read later registers the
    // rebuilt object under that same int.
    int timeStamp = identity.put(user);
    parcel.writeInt(timeStamp);
    // This order must match read exactly; moving or dropping one field shifts every value that
    // follows it.
    parcel.writeString(user.career);
    parcel.writeString(user.hometown);
    parcel.writeString(user.education);
    parcel.writeString(user.city);
    parcel.writeString(user.zodiac);
    parcel.writeString(user.sex);
    parcel.writeString(user.birth);
    parcel.writeString(user.avatar);
    parcel.writeInt(user.cityId);
    parcel.writeString(user.message);
    parcel.writeString(user.impasswd);
    parcel.writeString(user.userid);
    parcel.writeString(user.password);
    parcel.writeString(user.phone);
    parcel.writeString(user.school);
    parcel.writeString(user.nickname);
    parcel.writeString(user.company);
    parcel.writeInt(user.height);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public User getParcel() {
    return user;
  }

  public static final Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {

    @Override
    public User$$Parcelable createFromParcel(android.os.Parcel parcel) {
      // A new IdentityCollection per top-level read, mirroring writeToParcel.
      return new User$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public User$$Parcelable[] newArray(int size) {
      return new User$$Parcelable[size];
    }

  };

  public static User read(Parcel parcel, IdentityCollection identity) {
    int id = parcel.readInt();
    // For an id that containsKey(id) accepts, the stored instance is returned and no fields are read from
    // the parcel.
    if (identity.containsKey(id)) {
      // An id that is reserved but not yet filled belongs to an object still being built, so
      // reaching it again means a loop back to itself.
      if (identity.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (User) identity.get(id);
    }
    // Reserving a slot before reading the fields marks this object as under construction, which
    // the isReserved check detects.
    int idLoc = identity.reserve();
    User user = new User();
    identity.put(idLoc, user);
    user.career = parcel.readString();
    user.hometown = parcel.readString();
    user.education = parcel.readString();
    user.city = parcel.readString();
    user.zodiac = parcel.readString();
    user.sex = parcel.readString();
    user.birth = parcel.readString();
    user.avatar = parcel.readString();
    user.cityId = parcel.readInt();
    user.message = parcel.readString();
    user.impasswd = parcel.readString();
    user.userid = parcel.readString();
    user.password = parcel.readString();
    user.phone = parcel.readString();
    user.school = parcel.readString();
    user.nickname = parcel.readString();
    user.company = parcel.readString();
    user.height = parcel.readInt();
    // Stores the object under the id read from the parcel, so later occurrences of that id resolve
    // to this same instance.
    identity.put(id, user);
    return user;
  }
}
