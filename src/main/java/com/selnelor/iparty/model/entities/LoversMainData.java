/*
 * Holds the lovers tab's data as parsed from JSON; fields without an annotation take their key
 * from the field name, and only getters exist, so the values are read-only once filled.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lovers tab: status-driven texts and button, the current couple and task, adverts and the
 * couples' ranking.
 */
public class LoversMainData {
    private int status;
    private String title;
    private String text;
    private String button;
    private String buttontip;
    private String guide;
    private String invite;
    private LoversInfo lover;
    private LoversTaskItem task;

    /**
     * The JSON keys are "ads" and "ranklist", not the field names; renaming these two fields is
     * harmless, but changing the annotation values breaks parsing.
     */
    @SerializedName("ads")
    private List<Advert> advertList;

    @SerializedName("ranklist")
    private List<LoversInfo> loveRanklist;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getButton() {
        return button;
    }

    public String getButtontip() {
        return buttontip;
    }

    public String getGuide() {
        return guide;
    }

    public String getInvite() {
        return invite;
    }

    public LoversInfo getLover() {
        return lover;
    }

    public LoversTaskItem getTask() {
        return task;
    }

    public List<Advert> getAdvertList() {
        return advertList;
    }

    public List<LoversInfo> getLoveRanklist() {
        return loveRanklist;
    }
}
