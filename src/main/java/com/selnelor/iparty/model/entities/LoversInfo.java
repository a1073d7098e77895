/*
 * Describes one lovers relationship as Gson reads it. The JSON keys score and rank go to loveIndex
 * and ranking, the other keys map to fields of the same name, and all state is private behind
 * plain getters and setters.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 表明关系信息(lovers)
 */

public class LoversInfo implements Serializable
{

    @SerializedName("score")
    private int loveIndex;  //迷恋指数

    @SerializedName("rank")
    private int ranking;  //排名

    private int stage;

    private String id;  //关系id

    /**
     * Because the class is Serializable, Java serialization of a LoversInfo also writes man and
     * woman. That only succeeds if LoverPerson is Serializable too.
     */
    private LoverPerson man;//男

    private LoverPerson woman; //女

    private int status; //状态

    private String createtime;

    private int partyid;

    public int getRanking()
    {
        return ranking;
    }

    public void setRanking(int ranking)
    {
        this.ranking = ranking;
    }

    public int getLoveIndex()
    {
        return loveIndex;
    }

    public void setLoveIndex(int loveIndex)
    {
        this.loveIndex = loveIndex;
    }

    public int getStage()
    {
        return stage;
    }

    public void setStage(int stage)
    {
        this.stage = stage;
    }

    public LoverPerson getMan()
    {
        return man;
    }

    public void setMan(LoverPerson man)
    {
        this.man = man;
    }

    public LoverPerson getWoman()
    {
        return woman;
    }

    public void setWoman(LoverPerson woman)
    {
        this.woman = woman;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public void setCreatetime(String createtime)
    {
        this.createtime = createtime;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * The accessor names use PartyId, while the field, and so the bound key, is partyid.
     */
    public int getPartyId()
    {
        return partyid;
    }

    public void setPartyId(int partyid)
    {
        this.partyid = partyid;
    }

}
