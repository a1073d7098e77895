/*
 * Profile data for one side of a lovers relationship. It has no SerializedName annotations, so
 * each field is bound under its own name.
 */
package com.selnelor.iparty.model.entities;

import java.util.List;

/**
 * 表明关系,个人信息
 */

public class LoversUserInfo
{

    //用户id
    public String userid;

    //	用户描述
    public String nickname;

    public String avatar;

    public String birth;

    public List<LoversPhoto> loversPhotos;

    //	职业
    public String career;

    //	星座
    public String zodiac;

    public class LoversPhoto
    {
        //     头像id
        public String filekey;

        //    头像url
        public String img;

    }

}
