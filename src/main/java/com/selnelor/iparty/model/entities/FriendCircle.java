/*
 * Gson model of one friend-circle entry, read through getters only; Gson fills the fields by
 * reflection, since no setter or constructor assigns them.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A friend's row in the friend circle: who, their mood and latest photos.
 */
public class FriendCircle {
    /**
     * JSON "userid" and "message" map to userId and signature; the other fields use their own
     * names as JSON keys.
     */
    @SerializedName("userid")
    private String userId;
    private String nickname;
    private String avatar;
    @SerializedName("message")
    private String signature;
    private String status;
    private String time;
    private ArrayList<Album> photos;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public ArrayList<Album> getPhotos() {
        return photos;
    }
}
