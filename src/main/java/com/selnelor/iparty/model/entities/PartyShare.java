package com.selnelor.iparty.model.entities;

import com.google.gson.a.a_2;

import java.io.Serializable;

/**
 * Share texts. All five fields are public strings carrying the same annotation.
 */
public class PartyShare implements Serializable {
    @a_2
    public String title;
    @a_2
    public String url;
    @a_2
    public String icon;
    @a_2
    public String joinedText;
    @a_2
    public String notJoinText;
}
