/*
 * Listeners get onAbleNotify(false) at send time, then 60 down to 0, then onAbleNotify(true).
 */
package com.selnelor.iparty.sms;

/**
 * Countdown callbacks of SmsManager after a code is sent: seconds left each second (0 at the
 * end), then whether a new code may be asked for.
 */
public interface SmsListener {

    void onLastTimeNotify(int seconds);

    void onAbleNotify(boolean enable);
}
