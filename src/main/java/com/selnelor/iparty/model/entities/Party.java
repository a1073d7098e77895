/*
 * Plain party record used in three ways: Gson fills it from JSON through the SerializedName keys,
 * Party$$Parcelable copies every field through a Parcel, and it implements Serializable. The
 * fields are public, so callers and the Parcel wrapper use them directly. The getters and setters
 * cover only some of them.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

//派对实体类
@Parcel
public class Party implements Serializable{
   /**
    * msg and code have no SerializedName, so Gson binds them under their own names. The same holds
    * for womens, mens, favours, photos and position.
    */
   public String msg;

   public String code;

   //派对ID
   @SerializedName("partyid")
   public int partyid;

   //派对主题
   @SerializedName("name")
   public String partyName;

   //派对主题ID
   @SerializedName("subjectid")
   public int subjectId;

   //城市ID
   @SerializedName("regionid")
   public int cityId;

   //最大容纳人数
   @SerializedName("number")
   public int number;

   //派对描述
   @SerializedName("desc")
   public String partyDesc;

   // 城市名称
   @SerializedName("region")
   public String cityName;

   // 是否可以显示该组件
   @SerializedName("enable")
   public int enable;


   //派对背景
   @SerializedName("img")
   public String partyImg;

   //派对状态
   @SerializedName("btnstatus")
   public int partyState;

   //参与的女宾
   public List<Joiner> womens;

   //参与的男宾
   public List<Joiner> mens;

   //派对按钮名称
   @SerializedName("btntext")
   public String partyBtn;

   //votes
   public int favours;

   public int photos;


   //派对位置
   @SerializedName("pos")
   public PartyLocation partyLocation;

   // 组件主题
   @SerializedName("subject")
   public Topic topic;

   //派对时间
   @SerializedName("time")
   public String time;

   // 一共有多少人参加派对
   @SerializedName("usertotal")
   public int usertotal;

   // 地址
   @SerializedName("address")
   public String address;

   // 经纬度
   public String position;

   @SerializedName("groupid")
   public String groupId;

   @SerializedName("shareurl")
   public String shareurl;

   /**
    * Party$$Parcelable.read calls this no-argument constructor before filling the fields from the
    * Parcel, so an accessible no-argument constructor has to remain.
    */
   public Party()
   {}

   public int getPartyid()
   {
      return partyid;
   }

   public void setPartyid(int partyid)
   {
      this.partyid = partyid;
   }

   public String getPartyName()
   {
      return partyName;
   }

   public void setPartyName(String partyName)
   {
      this.partyName = partyName;
   }

   public int getNumber()
   {
      return number;
   }

   public void setNumber(int number)
   {
      this.number = number;
   }

   public String getTime()
   {
      return time;
   }

   public void setTime(String time)
   {
      this.time = time;
   }

   public int getUsertotal()
   {
      return usertotal;
   }

   public void setUsertotal(int usertotal)
   {
      this.usertotal = usertotal;
   }

   public String getAddress()
   {
      return address;
   }

   public void setAddress(String address)
   {
      this.address = address;
   }

   public int getCityId()
   {
      return cityId;
   }

   public void setCityId(int cityId)
   {
      this.cityId = cityId;
   }

   public int getPhotos()
   {
      return photos;
   }

   public void setPhotos(int photos)
   {
      this.photos = photos;
   }

   public int getFavours()
   {
      return favours;
   }

   public void setFavours(int favours)
   {
      this.favours = favours;
   }

   /**
    * partyLocation and topic have getters but no setters. They are set through the public fields,
    * by Gson or by the Parcel read.
    */
   public PartyLocation getPartyLocation()
   {
      return partyLocation;
   }

   public Topic getTopic()
   {
      return topic;
   }

   public String getShareUrl() {
      return shareurl;
   }

   public void setShareUrl(String url) {
      this.shareurl = url;
   }

   @Override
   public String toString()
   {
      // Prints eleven fields. The Joiner lists, partyLocation and topic are left out, so logging a
      // Party neither calls Joiner.toString nor expands the nested objects.
      return "Party{" +
            "favours=" + favours +
            ", partyid=" + partyid +
            ", partyName='" + partyName + '\'' +
            ", partyImg='" + partyImg + '\'' +
            ", number=" + number +
            ", time='" + time + '\'' +
            ", usertotal=" + usertotal +
            ", address='" + address + '\'' +
            ", position='" + position + '\'' +
            ", cityId=" + cityId +
            ", photos=" + photos +
            '}';
   }
}
