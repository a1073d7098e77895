/*
 * Both method pairs do nothing by default, so a caller overriding neither gets no result;
 * overriding onSuccess or onError replaces the hand-on to the second pair.
 */
package com.selnelor.iparty.sms;

/**
 * Result of SmsManager.verifyCode, on the main thread. Callers override either
 * onSuccess/onError or onVerified/onFailed: the first pair hands on to the second.
 */
public abstract class SmsCallback {

    public void onSuccess() {
        onVerified();
    }

    public void onError(Throwable e) {
        onFailed(e);
    }

    public void onVerified() {
    }

    public void onFailed(Throwable e) {
    }
}
