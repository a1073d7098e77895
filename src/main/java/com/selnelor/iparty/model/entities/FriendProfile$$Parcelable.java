/*
 * Writes a FriendProfile into an Android Parcel and reads it back, field by field in one fixed
 * order. This includes its photos list of Album and its labels list of Label, whose elements go
 * through Album$$Parcelable and Label$$Parcelable. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and pass it down through every nested write or read, so an object met
 * twice in one parcel is stored once and comes back as one shared instance. read must consume
 * values in exactly the order write produced them, since the parcel carries no field names.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class FriendProfile$$Parcelable
    implements Parcelable, ParcelWrapper<FriendProfile> {
  /**
   * The wrapped profile; getParcel hands back this same reference.
   */
  private FriendProfile friendProfile$$0;

  public FriendProfile$$Parcelable(FriendProfile friendProfile$$2) {
    friendProfile$$0 = friendProfile$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    FriendProfile$$Parcelable.write(friendProfile$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * The leading int is always written. When identity.getKey returns other than -1, nothing else is
   * written for this profile.
   */
  public static void write(FriendProfile friendProfile$$1, Parcel parcel, int flags, IdentityCollection identity) {
    int identity$$1 = identity.getKey(friendProfile$$1);
    if (identity$$1 != -1) {
      parcel.writeInt(identity$$1);
    } else {
      // identity.put assigns the new key for this object. Writing that key first lets read
      // register the rebuilt instance under the same key.
      parcel.writeInt(identity.put(friendProfile$$1));
      parcel.writeString(friendProfile$$1.career);
      parcel.writeString(friendProfile$$1.signature);
      parcel.writeInt(friendProfile$$1.sex);
      parcel.writeString(friendProfile$$1.birth);
      parcel.writeString(friendProfile$$1.avatar);
      parcel.writeString(friendProfile$$1.userId);
      // A list is written as its size followed by its elements, or as -1 when it is null. This
      // lets read tell a null list from an empty one, which is written with size 0.
      if (friendProfile$$1.photos == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(friendProfile$$1.photos.size());
        for (Album photos$$LE$$2 : friendProfile$$1.photos) {
          // Passing the shared identity means an Album already written in this parcel goes out
          // only as its key. For example, one Album appearing twice in photos has its fields
          // written once, and the second entry is just the key.
          Album$$Parcelable.write(photos$$LE$$2, parcel, flags, identity);
        }
      }
      // relation sits between the two lists, so read must take it after the photos and before the
      // labels count.
      parcel.writeInt(friendProfile$$1.relation);
      if (friendProfile$$1.labels == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(friendProfile$$1.labels.size());
        for (Label labels$$LE$$2 : friendProfile$$1.labels) {
          Label$$Parcelable.write(labels$$LE$$2, parcel, flags, identity);
        }
      }
      parcel.writeInt(friendProfile$$1.score);
      parcel.writeString(friendProfile$$1.nickname);
      parcel.writeString(friendProfile$$1.company);
      parcel.writeInt(friendProfile$$1.ranking);
      parcel.writeInt(friendProfile$$1.height);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FriendProfile getParcel() {
    return friendProfile$$0;
  }

  public static final Parcelable.Creator<FriendProfile$$Parcelable> CREATOR = new Creator<FriendProfile$$Parcelable>() {
    @Override
    public FriendProfile$$Parcelable createFromParcel(Parcel parcel) {
      // Each new parcel read starts its own IdentityCollection, so keys never resolve against
      // objects from another parcel.
      return new FriendProfile$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FriendProfile$$Parcelable[] newArray(int size) {
      return new FriendProfile$$Parcelable[size];
    }
  };

  public static FriendProfile read(Parcel parcel, IdentityCollection identity) {
    int identity$$0 = parcel.readInt();
    // When identity.containsKey is true, the parcel holds no fields for this profile. If identity.isReserved is also
    // true, an exception is thrown instead.
    if (identity.containsKey(identity$$0)) {
      if (identity.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FriendProfile) identity.get(identity$$0);
    } else {
      int key = identity.reserve();
      FriendProfile friendProfile$$0 = new FriendProfile();
      // The profile goes to identity.put(key, ...) before its fields and nested lists are read.
      identity.put(key, friendProfile$$0);
      friendProfile$$0.career = parcel.readString(); // career
      friendProfile$$0.signature = parcel.readString(); // signature
      friendProfile$$0.sex = parcel.readInt(); // sex
      friendProfile$$0.birth = parcel.readString(); // birth
      friendProfile$$0.avatar = parcel.readString(); // avatar
      friendProfile$$0.userId = parcel.readString(); // userId
      // A negative count restores a null list; a count of zero gives an empty list.
      int photos$$LE$$1 = parcel.readInt();
      List<Album> photos$$LE$$0;
      if (photos$$LE$$1 < 0) {
        photos$$LE$$0 = null;
      } else {
        // Capacity is set from the count read. Each element is read with the same identity, so a
        // repeated Album comes back as the same object.
        photos$$LE$$0 = new ArrayList<Album>(photos$$LE$$1);
        for (int photos$$LE$$1$$P = 0; photos$$LE$$1$$P < photos$$LE$$1; photos$$LE$$1$$P++) {
          photos$$LE$$0.add(Album$$Parcelable.read(parcel, identity));
        }
      }
      friendProfile$$0.photos = photos$$LE$$0;
      friendProfile$$0.relation = parcel.readInt(); // relation
      int labels$$LE$$1 = parcel.readInt();
      List<Label> labels$$LE$$0;
      if (labels$$LE$$1 < 0) {
        labels$$LE$$0 = null;
      } else {
        labels$$LE$$0 = new ArrayList<Label>(labels$$LE$$1);
        for (int labels$$LE$$1$$P = 0; labels$$LE$$1$$P < labels$$LE$$1; labels$$LE$$1$$P++) {
          labels$$LE$$0.add(Label$$Parcelable.read(parcel, identity));
        }
      }
      friendProfile$$0.labels = labels$$LE$$0;
      friendProfile$$0.score = parcel.readInt(); // score
      friendProfile$$0.nickname = parcel.readString(); // nickname
      friendProfile$$0.company = parcel.readString(); // company
      friendProfile$$0.ranking = parcel.readInt(); // ranking
      friendProfile$$0.height = parcel.readInt(); // height
      // Stores the finished profile under the key read from the parcel. A later reference carrying
      // that key then returns this instance through identity.get.
      identity.put(identity$$0, friendProfile$$0);
      return friendProfile$$0;
    }
  }
}
