/*
 * Wraps the current PartyTask for listeners; data is a public, non-final field.
 */
package com.selnelor.iparty.model.event;

import com.selnelor.iparty.model.entities.PartyTask;

/**
 * The host moved the party game on; data is the task now shown.
 */
public class PartyGameEvent {
    public PartyTask data;

    public PartyGameEvent(PartyTask data) {
        this.data = data;
    }
}
