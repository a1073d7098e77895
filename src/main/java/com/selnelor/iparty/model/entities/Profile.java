/*
 * Response object read by Gson: @SerializedName maps the photos, partyinfo, matchs and userinfo
 * keys onto private fields, while error and msg bind by their own names. isSuccesed checks error,
 * and toString prints every field except userinfo and msg.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.model.db.User;

import java.io.Serializable;
import java.util.List;

public class Profile implements Serializable {
    @SerializedName("photos")
    private List<Album> photos;

    @SerializedName("partyinfo")
    private String partyinfo;

    @SerializedName("matchs")
    private int matchs;

    @SerializedName("userinfo")
    private User userinfo;

    public int error;
    public String msg;

    /**
     * An error of 0 counts as success, and that includes the case where the JSON lacks the field
     * and it keeps its default.
     */
    public boolean isSuccesed(){
        return error == 0;
    }

    public int getMatchs() {
        return matchs;
    }

    public void setMatchs(int matchs) {
        this.matchs = matchs;
    }

    public String getPartyinfo() {
        return partyinfo;
    }

    public void setPartyinfo(String partyinfo) {
        this.partyinfo = partyinfo;
    }

    public List<Album> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Album> photos) {
        this.photos = photos;
    }

    public User getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(User userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public String toString() {
        return "Profile{" +
                ", photos=" + photos +
                ", partyinfo='" + partyinfo + '\'' +
                ", matchs=" + matchs +
                ", error=" + error +
                '}';
    }
}
