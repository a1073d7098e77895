/*
 * Carries one integer error code, set at construction, as a message object.
 */
package com.selnelor.iparty.model.event;

public class EMConnectionEvent {
    public int error;
    public EMConnectionEvent(int error) {
        this.error = error;
    }
}
