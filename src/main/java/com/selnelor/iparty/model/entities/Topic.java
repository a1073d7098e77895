/*
 * Both Serializable and Parceler-wrappable; Parceler builds it through the empty constructor.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A party's subject.
 */
@Parcel
public class Topic implements Serializable {
    public int subjectid;
    public String url;
    public String desc;

    public Topic() {
    }
}
