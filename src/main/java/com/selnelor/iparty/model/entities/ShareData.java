/*
 * Serializable holder of six public string fields, all null until assigned.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;

public class ShareData implements Serializable {
    public String icon;
    public String title;
    public String text;
    public String digest;
    public String url;
    public String confirm;
}
