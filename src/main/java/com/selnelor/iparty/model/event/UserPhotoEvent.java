/*
 * Single flag telling listeners whether the photo list must be refreshed.
 */
package com.selnelor.iparty.model.event;

public class UserPhotoEvent {
    public boolean isNeedFresh;

    public UserPhotoEvent(boolean isNeedFresh) {
        this.isNeedFresh = isNeedFresh;
    }
}
