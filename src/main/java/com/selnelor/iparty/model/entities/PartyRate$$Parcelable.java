/*
 * Moves a PartyRate through an Android Parcel using Parceler's identity scheme: partyName, then
 * partyId, then the users list as a count followed by one record per user. Users are read and
 * written by PartyRateUser$$Parcelable with the same IdentityCollection, so a user appearing twice
 * is sent once and rebuilt as one instance. read and write must keep this exact field order.
 */
package com.selnelor.iparty.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PartyRate$$Parcelable
    implements Parcelable, ParcelWrapper<PartyRate>
{

    private PartyRate partyRate;
    public static final android.os.Parcelable.Creator<PartyRate$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PartyRate$$Parcelable>() {

        public PartyRate$$Parcelable createFromParcel(Parcel parcel)
        {
            return new PartyRate$$Parcelable(PartyRate$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PartyRate$$Parcelable[] newArray(int size)
        {
            return new PartyRate$$Parcelable[size];
        }

    }
;

    public PartyRate$$Parcelable(PartyRate rate)
    {
        partyRate = rate;
    }

    public int describeContents()
    {
        return 0;
    }

    public PartyRate getParcel()
    {
        return partyRate;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(partyRate, parcel, flags, new IdentityCollection());
    }

    public static PartyRate read(Parcel parcel, IdentityCollection identityMap)
    {
        int id = parcel.readInt();
        if(identityMap.containsKey(id))
        {
            if(identityMap.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (PartyRate)identityMap.get(id);
        } else
        {
            // The rate is registered under a reserved id before its users are read, so a user that
            // points back to this rate throws instead of recursing.
            int reservedId = identityMap.reserve();
            PartyRate rate = new PartyRate();
            identityMap.put(reservedId, rate);
            rate.partyName = parcel.readString();
            rate.partyId = parcel.readString();
            ArrayList<PartyRateUser> users;
            // For a list of three users the count is 3 and three user records follow. An empty
            // list gives 0 and reads back as an empty list, not null.
            int size = parcel.readInt();
            // a negative size marks a null list
            if(size < 0)
            {
                users = null;
            } else
            {
                users = new ArrayList<PartyRateUser>(size);
                // Users are read one after another, so the list keeps the order in which they were
                // written.
                for(int index = 0; index < size; index++)
                    users.add(PartyRateUser$$Parcelable.read(parcel, identityMap));

            }
            rate.users = users;
            identityMap.put(id, rate);
            return rate;
        }
    }

    public static void write(PartyRate rate, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int id = identityMap.getKey(rate);
        if(id != -1)
        {
            // already written once: only its reference id goes into the parcel
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(identityMap.put(rate));
        parcel.writeString(rate.partyName);
        parcel.writeString(rate.partyId);
        if(rate.users == null)
        {
            // -1 stands for a null list and nothing follows it, so read must stop at the same
            // point.
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(rate.users.size());
        PartyRateUser user;
        // The loop body fetches the next user and the update clause writes it, so each user is
        // written once, in iteration order.
        for(Iterator<PartyRateUser> iterator = rate.users.iterator(); iterator.hasNext(); PartyRateUser$$Parcelable.write(user, parcel, flags, identityMap))
            user = iterator.next();

    }
}
