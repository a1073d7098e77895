// Stand-in for the Hyphenate IM SDK's EMGroupManager: the user's groups from the backend's im/groups, kept in memory.
package com.hyphenate.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    /** The groups last fetched from the server. */
    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** Fetches the joined groups on the calling thread. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JsonObject answer = IMApi.post("groups", "username", EMClient.getInstance().getCurrentUser());
        Map<String, EMGroup> fetched = new LinkedHashMap<>();
        JsonArray data = answer.has("data") ? answer.getAsJsonArray("data") : new JsonArray();
        for (JsonElement e : data) {
            JsonObject g = e.getAsJsonObject();
            List<String> members = new ArrayList<>();
            if (g.has("members")) for (JsonElement m : g.getAsJsonArray("members")) members.add(m.getAsString());
            String id = g.get("groupid").getAsString();
            fetched.put(id, new EMGroup(id, g.has("groupname") ? g.get("groupname").getAsString() : id, members));
        }
        synchronized (this) {
            groups.clear();
            groups.putAll(fetched);
        }
        return new ArrayList<>(fetched.values());
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        getJoinedGroupsFromServer();
        EMGroup group = getGroup(groupId);
        if (group == null) throw new HyphenateException(600, "group not found: " + groupId);
        return group;
    }

    /** One page of the group's member ids; cursor is the start index ("" for the first page). */
    public List<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        List<String> members = getGroupFromServer(groupId).getMembers();
        int from = Math.min(cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor), members.size());
        return new ArrayList<>(members.subList(from, Math.min(from + pageSize, members.size())));
    }

    synchronized void clear() {
        groups.clear();
    }
}
