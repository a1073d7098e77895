/*
 * Pairs a group id with an exit flag. The flag defaults to false, but the constructor always
 * overwrites it.
 */
package com.selnelor.iparty.model.event;

public class ExitPartyEvent {
    public String  groupId;

    public boolean isExitParty = false;

    public ExitPartyEvent(String groupId,boolean isExitParty) {
        this.groupId = groupId;
        this.isExitParty = isExitParty;
    }
}
