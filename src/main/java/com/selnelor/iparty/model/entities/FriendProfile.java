/*
 * Holds a friend's profile fields, photos and labels. Gson reads signature from "message" and
 * userId from "userid", and FriendProfile$$Parcelable writes every field declared here.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FriendProfile implements Serializable {
    public String career;

    @SerializedName("message")
    public String signature;
    public int sex;
    public String birth;
    public String avatar;

    @SerializedName("userid")
    public String userId;
    /**
     * photos and labels may be null; the parcel code writes -1 for a null list and restores it as
     * null.
     */
    public List<Album> photos;

    @SerializedName("relation")
    public int relation;
    public List<Label> labels;
    public int score = 0;
    public String nickname;
    public String company;
    public int ranking;
    public int height;
}
