/*
 * Public fields let the generated wrapper access them directly; its read() uses the empty
 * constructor.
 */
package com.selnelor.iparty.model.entities;

import org.parceler.Parcel;

/**
 * A user met at a party, to be rated.
 */
@Parcel
public class PartyRateUser {
    public String userid;
    public String nickname;
    public String avatar;

    public PartyRateUser() {
    }

    public String getNickname() {
        return nickname;
    }
}
