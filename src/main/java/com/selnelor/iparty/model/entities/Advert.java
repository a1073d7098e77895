/*
 * Holds one advert's adid, title, img, url, type, sologan and outter values in a Serializable
 * object; toString prints every field except sologan.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;

public class Advert implements Serializable{
    public String adid;
    public String title;
    public String img;
    public String url;
    /**
     * type has no access modifier, so only code in this package can read or set it directly.
     */
    int type;
    public String sologan;
    public int outter;

    @Override
    public String toString() {
        return "Advert{" +
                "adid='" + adid + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", outter=" + outter +
                '}';
    }
}
