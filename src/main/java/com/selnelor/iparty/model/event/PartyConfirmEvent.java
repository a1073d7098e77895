/*
 * Each constructor sets only one field: the flag-only form leaves mConfirms null, and the list
 * form leaves isNewEvent false.
 */
package com.selnelor.iparty.model.event;

import com.selnelor.iparty.model.entities.PartyConfirm;

import java.util.List;

public class PartyConfirmEvent {
    public boolean isNewEvent = false;
    public List<PartyConfirm> mConfirms;

    public PartyConfirmEvent(boolean isNewEvent) {
        this.isNewEvent = isNewEvent;
    }

    public PartyConfirmEvent(List<PartyConfirm> mConfirms){
        this.mConfirms = mConfirms;
    }
}
