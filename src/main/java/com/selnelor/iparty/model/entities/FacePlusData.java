package com.selnelor.iparty.model.entities;

import com.google.gson.a.c;

/**
 * Numeric fields are ints and stay 0 when not assigned.
 */
public class FacePlusData
{
    public String tplid;
    public String img;

    @c(a = "x")
    public int xPos;

    @c(a = "y")
    public int yPos;

    @c(a = "w")
    public int width;

    @c(a = "h")
    public int height;

    @c(a = "imgw")
    public int imgw;

    @c(a = "imgh")
    public int imgh;
}
