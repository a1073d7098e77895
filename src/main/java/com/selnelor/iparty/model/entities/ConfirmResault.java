/*
 * Pairs a party id with an attend value in one object.
 */
package com.selnelor.iparty.model.entities;

public class ConfirmResault {
    public int partyid;
    public int attend;

    public ConfirmResault(int partyid, int attend) {
        this.partyid = partyid;
        this.attend = attend;
    }
}
