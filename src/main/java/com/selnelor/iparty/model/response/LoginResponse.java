/*
 * Carries a login reply (user record, token, app key and messaging password) and can save it to
 * the local account.
 */
package com.selnelor.iparty.model.response;

import com.baoyz.treasure.Treasure;
import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.utils.L;

public class LoginResponse extends BaseResponse {
  @SerializedName(value = "userinfo") public User userinfo;

  @SerializedName(value = "token") public String token;

  @SerializedName(value = "appkey") public String appkey;

  @SerializedName(value = "impasswd") public String impasswd;

  /**
   * Runs only when error is 0 and userinfo is present: it puts the messaging password on the user,
   * saves the user, then writes id, token, password and avatar to account preferences. Otherwise
   * it only logs, and it logs "userinfo = null" even when userinfo exists but error is non-zero.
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

  @Override public String toString() {
    return "LoginResponse{" +
        "token='" + token + '\'' +
        ", appkey='" + appkey + '\'' +
        ", impasswd='" + impasswd + '\'' +
        ", userinfo=" + userinfo +
        '}';
  }
}
