/*
 * Groups three event types as static nested classes; the outer class holds no data and only serves
 * as a namespace.
 */
package com.selnelor.iparty.model.event;

/**
 * Clicks and changes of the title bars' parts.
 */
public class ToolBarEvent {

    public static class SettingEvent {
        public boolean isClick;

        public SettingEvent(boolean isClick) {
            this.isClick = isClick;
        }
    }

    public static class PartySignRefresh {
        public boolean isClick;

        public PartySignRefresh(boolean isClick) {
            this.isClick = isClick;
        }
    }

    /**
     * Carries the newly chosen city name as a string.
     */
    public static class CityUpdateEvent {
        public String city;

        public CityUpdateEvent(String city) {
            this.city = city;
        }
    }
}
