/*
 * Parses a sign-in command from a chat message and, when run with a Context, opens the party
 * interaction screen for the parsed party id. The launch is tagged with "from" = "H5".
 */
package com.selnelor.iparty.model.command;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.selnelor.iparty.module.game.PartyInteractActivity;

public class SignInTimeCmd implements ICommand {

    private String cmd;
    private int partyid;
    private String partyName;
    private String partyTime;

    public static SignInTimeCmd build(EMMessage message) {
        SignInTimeCmd signInTimeCmd = new SignInTimeCmd();
        signInTimeCmd.parseMessage(message);
        return signInTimeCmd;
    }

    @Override
    public void parseMessage(EMMessage message) {
        // The throwing getters are used here. Attributes are read in order, and the first missing
        // one stops the reads. The exception is printed, and that field and all later ones keep
        // their defaults (null, or 0 for partyid).
        try {
            cmd = message.getStringAttribute("cmd");
            partyid = message.getIntAttribute("partyid");
            partyName = message.getStringAttribute("name");
            partyTime = message.getStringAttribute("time");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doCommand() {
    }

    @Override
    public void doCommand(Context context) {
        // partyid must already be set by parseMessage (build does this). If parsing stopped early,
        // this still launches with party id 0. The Context must be able to start activities.
        Intent intent = PartyInteractActivity.getStartIntent(context, partyid);
        intent.putExtra("from", "H5");
        context.startActivity(intent);
    }
}
