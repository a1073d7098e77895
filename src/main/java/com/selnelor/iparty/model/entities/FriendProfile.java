package com.selnelor.iparty.model.entities;

import com.google.gson.a.c;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FriendProfile implements Serializable {
    public String career;

    @c(a = "message")
    public String signature;
    public int sex;
    public String birth;
    public String avatar;

    @c(a = "userid")
    public String userId;
    public List<Album> photos;

    @c(a = "relation")
    public int relation;
    public List<Label> labels;
    /**
     * Starts at 0, the same as the int default.
     */
    public int score = 0;
    public String nickname;
    public String company;
    public int ranking;
    public int height;
}
