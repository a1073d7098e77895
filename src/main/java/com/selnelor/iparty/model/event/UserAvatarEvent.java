/*
 * Result of an avatar change: a success flag plus the avatar value to show.
 */
package com.selnelor.iparty.model.event;

public class UserAvatarEvent {
    public boolean isSuccess;
    public String avatar;

    public UserAvatarEvent(boolean isSuccess, String avatar) {
        this.isSuccess = isSuccess;
        this.avatar = avatar;
    }
}
