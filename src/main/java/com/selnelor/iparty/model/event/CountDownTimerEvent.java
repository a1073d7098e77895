/*
 * Value object carrying a single time string set at construction.
 */
package com.selnelor.iparty.model.event;

public class CountDownTimerEvent {
    public String time;

    public CountDownTimerEvent(String time) {
        this.time = time;
    }
}
