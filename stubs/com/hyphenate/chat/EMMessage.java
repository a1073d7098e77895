// Stand-in for the Hyphenate IM SDK's EMMessage: a text (or cmd) message with its attributes.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMMessage {
    public enum ChatType {Chat, GroupChat}

    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMTextMessageBody body;
    private JsonObject attrs = new JsonObject();

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    static EMMessage fromJson(JsonObject json) {
        EMMessage message = new EMMessage();
        message.from = string(json.get("from"));
        message.to = string(json.get("to"));
        message.chatType = "group".equals(string(json.get("chattype"))) ? ChatType.GroupChat : ChatType.Chat;
        message.body = new EMTextMessageBody(string(json.get("text")));
        JsonElement attrs = json.get("attrs");
        if (attrs != null && attrs.isJsonPrimitive()) attrs = new JsonParser().parse(attrs.getAsString());
        if (attrs != null && attrs.isJsonObject()) message.attrs = attrs.getAsJsonObject();
        return message;
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    String chatTypeName() {
        return chatType == ChatType.GroupChat ? "group" : "single";
    }

    String attrsJson() {
        return attrs.toString();
    }

    /**
     * Only text bodies exist here, and the cmd attribute marks a cmd message, unlike the SDK,
     * which gives cmd messages an EMCmdMessageBody.
     */
    boolean isCmd() {
        return attrs.has("cmd");
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        JsonElement e = attrs.get(key);
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString())
            throw new HyphenateException(404, "no string attribute " + key);
        return e.getAsString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        try {
            return getStringAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public int getIntAttribute(String key) throws HyphenateException {
        JsonElement e = attrs.get(key);
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber())
            throw new HyphenateException(404, "no int attribute " + key);
        return e.getAsInt();
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "EMMessage{from=" + from + ", to=" + to + ", " + chatTypeName() + ", text=" + body.getMessage() + ", attrs=" + attrs + "}";
    }
}
