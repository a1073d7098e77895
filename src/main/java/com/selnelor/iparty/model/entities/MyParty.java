/*
 * Read-only record of a joined party; every field is renamed, so the JSON keys partyid, name, img,
 * time and groupid differ from the Java names.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A party the user joined, with its chat group.
 */
public class MyParty {
    @SerializedName("partyid")
    private int partyId;
    @SerializedName("name")
    private String partyName;
    @SerializedName("img")
    private String partyImg;
    @SerializedName("time")
    private String partyTime;
    /**
     * Kept as a string, unlike the numeric partyId.
     */
    @SerializedName("groupid")
    private String groupId;

    public int getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyImg() {
        return partyImg;
    }

    public String getPartyTime() {
        return partyTime;
    }

    public String getGroupId() {
        return groupId;
    }
}
