package com.selnelor.iparty.model.event;

/**
 * 聚会签到
 */
public class PartySignEvent {
    /**
     * No constructor sets partyName or time. The first constructor also leaves userid null.
     */
    public int partyid;
    public boolean isSignSuccessful;
    public String userid;
    public String partyName;
    public String time;

    public PartySignEvent(int partyid, boolean isSignSuccessful){
        this.partyid = partyid;
        this.isSignSuccessful = isSignSuccessful;
    }

    public PartySignEvent(String userid, int partyid, boolean isSignSuccessful){
        this.userid = userid;
        this.partyid = partyid;
        this.isSignSuccessful = isSignSuccessful;
    }
}
