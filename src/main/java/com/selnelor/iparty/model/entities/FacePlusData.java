/*
 * Holds a tplid and an img, x and y positions with a width and height read from the short JSON
 * keys x, y, w and h, plus imgw and imgh.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

public class FacePlusData
{
    public String tplid;
    public String img;

    @SerializedName("x")
    public int xPos;

    @SerializedName("y")
    public int yPos;

    @SerializedName("w")
    public int width;

    @SerializedName("h")
    public int height;

    @SerializedName("imgw")
    public int imgw;

    @SerializedName("imgh")
    public int imgh;
}
