/*
 * Holds one party participant and is used in three ways: by Parceler through Joiner$$Parcelable,
 * by DBFlow through Joiner_Table with userid as the primary key, and by Java serialization.
 */
package com.selnelor.iparty.model.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

import org.parceler.Parcel;

// 参与者实体类
@Parcel
public class Joiner extends BaseModel implements Serializable {
   //参与者的用户id
   public String userid;
   //用户的昵称
   public String nickname;
   //职业
   public String career;
   //性别
   public int sex;
   //头像
   public String avatar;
   /**
    * Parcelled and stored as an INTEGER column, but not printed by toString.
    */
   public int uncertain;


   @Override
   public String toString() {
      return "Joiner{" +
            "userid='" + userid + '\'' +
            ", nickname='" + nickname + '\'' +
            ", career='" + career + '\'' +
            ", sex=" + sex +
            ", avatar='" + avatar + '\'' +
            '}';
   }
}
