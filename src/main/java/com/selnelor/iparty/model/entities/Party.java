package com.selnelor.iparty.model.entities;

import com.google.gson.a.c;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

//派对实体类
@Parcel
public class Party implements Serializable{
   /**
    * msg and code are parcelled too; they are the first two fields in Party$$Parcelable's layout.
    */
   public String msg;

   public String code;

   //派对ID
   @c(a = "partyid")
   public int partyid;

   //派对主题
   @c(a = "name")
   public String partyName;

   //派对主题ID
   @c(a = "subjectid")
   public int subjectId;

   //城市ID
   @c(a = "regionid")
   public int cityId;

   //最大容纳人数
   @c(a = "number")
   public int number;

   //派对描述
   @c(a = "desc")
   public String partyDesc;

   // 城市名称
   @c(a = "region")
   public String cityName;

   // 是否可以显示该组件
   @c(a = "enable")
   public int enable;


   //派对背景
   @c(a = "img")
   public String partyImg;

   //派对状态
   @c(a = "btnstatus")
   public int partyState;

   //参与的女宾
   public List<Joiner> womens;

   //参与的男宾
   public List<Joiner> mens;

   //派对按钮名称
   @c(a = "btntext")
   public String partyBtn;

   //votes
   public int favours;

   public int photos;


   //派对位置
   @c(a = "pos")
   public PartyLocation partyLocation;

   // 组件主题
   @c(a = "subject")
   public Topic topic;

   //派对时间
   @c(a = "time")
   public String time;

   // 一共有多少人参加派对
   @c(a = "usertotal")
   public int usertotal;

   // 地址
   @c(a = "address")
   public String address;

   // 经纬度
   public String position;

   /**
    * Parcelled third, right after msg and code.
    */
   @c(a = "groupid")
   public String groupId;

   @c(a = "shareurl")
   public String shareurl;

   /**
    * The public no-argument constructor is required: Party$$Parcelable.read() builds with new
    * Party() and then sets each field.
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
    * partyLocation and topic have getters but no setters here. They are filled by direct field
    * access or by parcel reading.
    */
   public PartyLocation getPartyLocation()
   {
      return partyLocation;
   }

   public Topic getTopic()
   {
      return topic;
   }

   /**
    * Accessor names use ShareUrl casing while the field is shareurl.
    */
   public String getShareUrl() {
      return shareurl;
   }

   public void setShareUrl(String url) {
      this.shareurl = url;
   }

   /**
    * Lists only some fields; msg, code, lists, topic, location and others are omitted.
    */
   @Override
   public String toString()
   {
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
