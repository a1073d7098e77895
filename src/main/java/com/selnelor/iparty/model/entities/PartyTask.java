/*
 * Game task record; number, total, name, desc and finish are public, while nickname and avatar are
 * private and reach callers only through getters.
 */
package com.selnelor.iparty.model.entities;

/**
 * One task of a party game, number of total, with the user it falls to; finish 1 marks the last.
 */
public class PartyTask {
    public int number;
    public int total;
    public String name;
    public String desc;
    public int finish;
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
