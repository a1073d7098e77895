/*
 * parseMessage fills the command from an IM message; doCommand then acts, with or without a
 * Context.
 */
package com.selnelor.iparty.model.command;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

/**
 * A command carried by an IM cmd message.
 */
public interface ICommand {
    void parseMessage(EMMessage message);

    void doCommand();

    void doCommand(Context context);
}
