/*
 * Serializable pair of a party id and a confirm string, read and written through plain getters and
 * setters.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;

public class PartyConfirm implements Serializable {
    private int partyid;
    private String confirm;

    public int getPartyId() {
        return partyid;
    }

    public void setPartyId(int partyid) {
        this.partyid = partyid;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
}
