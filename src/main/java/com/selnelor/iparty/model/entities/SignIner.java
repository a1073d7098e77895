/*
 * Read-only sign-in row; signintime is a string and compere an int, both exposed through getters
 * only.
 */
package com.selnelor.iparty.model.entities;

/**
 * A party joiner on the sign-in list: signin 0 not yet, 1 signed in, 2 not coming.
 */
public class SignIner {
    private String userid;
    private String nickname;
    private String avatar;
    /**
     * An int so the three states fit; left unset it keeps Java's default 0, the first state.
     */
    private int signin;
    private String signintime;
    private int compere;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSignin() {
        return signin;
    }

    public String getSignintime() {
        return signintime;
    }

    public int getCompere() {
        return compere;
    }
}
