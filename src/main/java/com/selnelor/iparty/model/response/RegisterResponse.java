/*
 * Carries a registration reply with the same user, token, app key and messaging password as a
 * login, and saves them the same way.
 */
package com.selnelor.iparty.model.response;

import com.baoyz.treasure.Treasure;
import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.utils.L;

public class RegisterResponse extends BaseResponse {
  public User userinfo;

  @SerializedName(value = "token") public String token;

  @SerializedName(value = "appkey") public String appkey;

  @SerializedName(value = "impasswd") public String impasswd;

  /**
   * Prints the token, app key and password, but not userinfo.
   */
  @Override public String toString() {
    return "RegisterResponse{" +
        ", token='" + token + '\'' +
        ", appkey='" + appkey + '\'' +
        ", impasswd='" + impasswd + '\'' +
        '}';
  }


  /**
   * Does its work only when error is 0 and userinfo is non-null. The password is set on userinfo
   * before save() is called, and after that the preferences get the id, token, password and
   * avatar. Any other case only logs.
   */
  public void saveAccount() {
    if (isSuccesed() && userinfo != null) {
      userinfo.impasswd = impasswd;
      userinfo.save();
      AccountPreference preference = Treasure.get(XApp.instance, AccountPreference.class);
      preference.setUID(userinfo.userid);
      preference.setToken(token);
      preference.setIMPassWord(impasswd);
      preference.setAvater(userinfo.avatar);
    } else {
      L.d("userinfo = null");
    }
  }
}
