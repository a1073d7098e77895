/*
 * Holds one album photo's img and filekey, its polls and ispolled counts, the owner userid and
 * mId. Gson takes the JSON keys from @SerializedName. @Parcel lets Album$$Parcelable pass the
 * object through Android parcels, rebuilding it with the four-argument constructor.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class Album implements Serializable {
    @SerializedName("img")
    public String img;

    @SerializedName("polls")
    public int polls;

    public int getPolls() {
        return polls;
    }

    public void setPolls(int polls) {
        this.polls = polls;
    }

    public int getIspolled() {
        return ispolled;
    }

    public void setIspolled(int ispolled) {
        this.ispolled = ispolled;
    }

    @SerializedName("ispolled")
    public int ispolled;

    public int mId;

    public Album(String img) {
        this.img = img;
    }

    @SerializedName("userid")
    public String userid;

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    @SerializedName("filekey")
    public String filekey;

    public Album() {
    }

    /**
     * Parcel reading calls this constructor with the first four values it reads, then sets mId and
     * userid afterwards.
     */
    public Album(String filekey,String img,int polls,int ispolled) {
        this.filekey = filekey;
        this.img = img;
        this.polls = polls;
        this.ispolled = ispolled;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
