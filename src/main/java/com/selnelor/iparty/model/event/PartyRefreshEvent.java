/*
 * Carries the id of one party, set at construction, in a public mutable field.
 */
package com.selnelor.iparty.model.event;

public class PartyRefreshEvent {
    public PartyRefreshEvent(int partyId) {
        this.partyId = partyId;
    }

    public int partyId;
}
