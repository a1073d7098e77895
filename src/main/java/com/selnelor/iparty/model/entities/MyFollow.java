/*
 * Read-only record of one past lover; values are filled from JSON keys matching the field names
 * exactly.
 */
package com.selnelor.iparty.model.entities;

/**
 * A past lover of the user, with the time of the couple.
 */
public class MyFollow {
    private String userid;
    private String nickname;
    private String avatar;
    private String time;
    /**
     * The only numeric identifier here; userid stays a string.
     */
    private int loverid;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public int getLoverid() {
        return loverid;
    }
}
