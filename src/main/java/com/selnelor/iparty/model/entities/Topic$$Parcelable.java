/*
 * Converts a Topic to an Android Parcel and back for Parceler. The parcel carries an identity id,
 * then subjectid, url and desc in that order, and read must match write's order exactly. Each
 * top-level write or read starts its own IdentityCollection, so repeated references are collapsed
 * only inside one pass.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Topic$$Parcelable
    implements Parcelable, ParcelWrapper<Topic>
{

    private Topic topic;
    public static final android.os.Parcelable.Creator<Topic$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Topic$$Parcelable>() {

        public Topic$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Topic$$Parcelable(Topic$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Topic$$Parcelable[] newArray(int size)
        {
            return new Topic$$Parcelable[size];
        }

    }
;

    public Topic$$Parcelable(Topic topic)
    {
        this.topic = topic;
    }

    public int describeContents()
    {
        return 0;
    }

    public Topic getParcel()
    {
        return topic;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(topic, parcel, flags, new IdentityCollection());
    }

    public static Topic read(Parcel parcel, IdentityCollection identityMap)
    {
        int id = parcel.readInt();
        if(identityMap.containsKey(id))
        {
            if(identityMap.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Topic)identityMap.get(id);
        } else
        {
            // The empty Topic is placed under a reserved id before its fields are read. If the
            // same id reappears while still reserved, read throws rather than return a half-built
            // object.
            int reservedId = identityMap.reserve();
            Topic topic = new Topic();
            identityMap.put(reservedId, topic);
            topic.subjectid = parcel.readInt();
            topic.url = parcel.readString();
            topic.desc = parcel.readString();
            identityMap.put(id, topic);
            return topic;
        }
    }

    public static void write(Topic topic, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int id = identityMap.getKey(topic);
        if(id != -1)
        {
            // already written once: only its reference id goes into the parcel
            parcel.writeInt(id);
            return;
        } else
        {
            // On first sighting, put hands out a new id that goes ahead of the three fields.
            // getKey gives -1 for an object not yet written in this pass.
            parcel.writeInt(identityMap.put(topic));
            parcel.writeInt(topic.subjectid);
            parcel.writeString(topic.url);
            parcel.writeString(topic.desc);
            return;
        }
    }
}
