/*
 * Parceler-wrappable venue adding shop fields to BLocation; Parceler builds it through the empty
 * constructor.
 */
package com.selnelor.iparty.model.entities;

import org.parceler.Parcel;

/**
 * A party's venue: the location plus the shop's name and page.
 */
@Parcel
public class PartyLocation extends BLocation {
    public String shopname;
    public String url;

    public PartyLocation() {
    }
}
