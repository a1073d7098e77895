/*
 * Card data for the Lovers home screen, filled by Gson. The JSON keys avatar, nickname, career and
 * zodiac land in imageUrl, nickName, job and star, and the other fields bind under their own
 * names.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页Lovers 卡片
 */

public class LoversCardItem
{

    @SerializedName("avatar")
    public String imageUrl;

    //用户id
    public String userid;

    //	用户描述
    @SerializedName("nickname")
    public String nickName;

    public String birth;

    //用户自己的照片墙
    public List<LoversUserInfo.LoversPhoto> loversPhotos;

    //	职业
    @SerializedName("career")
    public String job;

    //	星座
    @SerializedName("zodiac")
    public String star;

    public int like;

    public int age;

    public class LoversPhoto
    {
        //     头像id
        public String filekey;

        //    头像url
        public String img;

    }

}
