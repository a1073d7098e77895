/*
 * Model that is both a Parceler parcel and Serializable; Parceler builds it through the empty
 * constructor and fills the public fields directly.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * An impression tag given to a user, with how it is drawn in a label cloud.
 */
@Parcel
public class Label implements Serializable {
    public int id;
    public String userid;
    public String label;
    public int seq;
    public int size;
    public int vertical;
    public int align;
    public int opacity;

    public Label() {
    }
}
