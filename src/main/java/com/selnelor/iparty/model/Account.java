/*
 * Enum singleton holding in-memory flags that are not persisted here; IMHelper sets newMsg when a
 * friend request arrives.
 */
package com.selnelor.iparty.model;

/**
 * The signed-in account's state in memory: newMsg marks unseen friend requests.
 */
public enum Account {
    INSTANCE;

    private boolean newMsg;

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }
}
