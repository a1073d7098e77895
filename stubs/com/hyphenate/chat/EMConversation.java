// Stand-in for the Hyphenate IM SDK's EMConversation: a chat's messages, read from the backend's im/messages.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat}

    private final String id;
    private final EMConversationType type;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    /** Fetches the chat's messages on the calling thread (not the main thread); empty when the call fails. */
    public List<EMMessage> getAllMessages() {
        try {
            return IMApi.messages("messages", "username", EMClient.getInstance().getCurrentUser(), "to", id,
                    "chattype", type == EMConversationType.GroupChat ? "group" : "single");
        } catch (HyphenateException e) {
            Log.w("EMConversation", "im/messages: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
