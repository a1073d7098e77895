/*
 * Record parsed from JSON and passed through Parcels with Parceler; partyId is a string here, and
 * each user is a PartyRateUser.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * A past party whose users are still to be rated.
 */
@Parcel
public class PartyRate {
    @SerializedName("name")
    public String partyName;

    @SerializedName("partyid")
    public String partyId;

    public List<PartyRateUser> users;

    public PartyRate() {
    }
}
