/*
 * Two public flags set in the constructor, letting listeners tell success and a bad token apart.
 */
package com.selnelor.iparty.model.event;

/**
 * Result of an IM login.
 */
public class IMConnectEvent {
    public boolean isConnectSuccess;
    public boolean isTokenIncorrect;

    public IMConnectEvent(boolean isConnectSuccess, boolean isTokenIncorrect) {
        this.isConnectSuccess = isConnectSuccess;
        this.isTokenIncorrect = isTokenIncorrect;
    }
}
