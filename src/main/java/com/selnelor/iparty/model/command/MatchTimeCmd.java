/*
 * Reads a party-time command from a Hyphenate chat message into public fields. Each attribute
 * falls back to an empty string, or 0 for partyid, so parsing never fails on a missing key.
 */
package com.selnelor.iparty.model.command;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class MatchTimeCmd implements ICommand {
    public String cmd;
    public int partyId;
    public String partyName;
    public String partyTime;
    public String guid;

    /**
     * Creates the command and fills it from the message in one call, so callers never see unparsed
     * fields.
     */
    public static MatchTimeCmd build(EMMessage message) {
        MatchTimeCmd matchTimeCmd = new MatchTimeCmd();
        matchTimeCmd.parseMessage(message);
        return matchTimeCmd;
    }

    @Override
    public void parseMessage(EMMessage message) {
        cmd = message.getStringAttribute("cmd", "");
        partyId = message.getIntAttribute("partyid", 0);
        partyName = message.getStringAttribute("name", "");
        partyTime = message.getStringAttribute("time", "");
        guid = message.getStringAttribute("guid", "");
    }

    @Override
    public void doCommand() {

    }

    @Override
    public void doCommand(Context context) {

    }
}
