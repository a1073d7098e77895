/*
 * Carries a command string and a time string, both given at construction.
 */
package com.selnelor.iparty.model.event;

public class PartyUserChangeEvent {

    public String cmd;
    public String time;

    public PartyUserChangeEvent(String cmd,String time) {
        this.cmd = cmd;
        this.time = time;
    }
}
