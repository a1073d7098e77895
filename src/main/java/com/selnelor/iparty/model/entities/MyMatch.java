/*
 * Read-only record of a party match; the annotations map the JSON keys userid, nickname and name
 * onto camel-case fields.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A user matched at a party; visible 1 lets the user's page open, else url is shown.
 */
public class MyMatch {
    @SerializedName("userid")
    private String userId;
    @SerializedName("nickname")
    private String nickName;
    private String avatar;
    private String time;
    @SerializedName("name")
    private String partyName;
    /**
     * Any value other than 1, including the default 0 when the key is absent, falls into the url
     * case.
     */
    private int visible;
    private String url;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getVisible() {
        return visible;
    }

    public String getUrl() {
        return url;
    }
}
