/*
 * Mutable city entry filled through setters; SortAdapter reads the first character of sortLetters
 * to group rows and to find a letter's first row, so sortLetters must be set and non-empty before
 * display.
 */
package com.selnelor.iparty.model.entities;

/**
 * A city in the city picker, with the letter it is sorted under.
 */
public class SortModel {
    private String name;
    private int cityId;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
