/*
 * Five Gson @Expose string fields, so a Gson configured to honour @Expose serialises and reads
 * every one.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PartyShare implements Serializable {
    @Expose
    public String title;
    @Expose
    public String url;
    @Expose
    public String icon;
    @Expose
    public String joinedText;
    @Expose
    public String notJoinText;
}
