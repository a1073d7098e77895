/*
 * Serializable model with three read-only fields, userid, nickname and avatar; no setter or
 * constructor assigns them.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;

/**
 * One of the two lovers.
 */
public class LoverPerson implements Serializable {
    private String userid;
    private String nickname;
    private String avatar;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
