package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.a_2;
import org.parceler.c;

/**
 * Parcelable wrapper for Topic. It holds three fields: subjectid, url and desc.
 */
public class Topic$$Parcelable
    implements Parcelable, c<Topic>
{

    private Topic topic;
    /**
     * Each unwrap starts from a fresh map, so nothing is shared between separate parcels.
     */
    public static final android.os.Parcelable.Creator<Topic$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Topic$$Parcelable>() {

        public Topic$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Topic$$Parcelable(Topic$$Parcelable.read(parcel, new a_2()));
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

    /**
     * No file descriptors are written, so this is 0.
     */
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
        write(topic, parcel, flags, new a_2());
    }

    /**
     * Reads the id first. Only the else branch reads the three fields.
     */
    public static Topic read(Parcel parcel, a_2 identityMap)
    {
        int id = parcel.readInt();
        if(identityMap.a(id))
        {
            if(identityMap.b(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Topic)identityMap.c(id);
        } else
        {
            int reservedId = identityMap.a();
            Topic topic = new Topic();
            identityMap.a(reservedId, topic);
            // The order must match write: subjectid as int, then url, then desc. Reordering either
            // side shifts every later value.
            topic.subjectid = parcel.readInt();
            topic.url = parcel.readString();
            topic.desc = parcel.readString();
            identityMap.a(id, topic);
            return topic;
        }
    }

    /**
     * Writes the id, then subjectid, url and desc in the order read expects.
     */
    public static void write(Topic topic, Parcel parcel, int flags, a_2 identityMap)
    {
        int id = identityMap.b(topic);
        if(id != -1)
        {
            // already written once: only its reference id goes into the parcel
            parcel.writeInt(id);
            return;
        } else
        {
            parcel.writeInt(identityMap.a(topic));
            parcel.writeInt(topic.subjectid);
            parcel.writeString(topic.url);
            parcel.writeString(topic.desc);
            return;
        }
    }
}
