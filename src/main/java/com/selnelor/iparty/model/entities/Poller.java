/*
 * Plain record of three public strings, with no behavior of its own.
 */
package com.selnelor.iparty.model.entities;

/**
 * A user who liked a photo.
 */
public class Poller {
    public String userid;
    public String nickname;
    public String avatar;
}
