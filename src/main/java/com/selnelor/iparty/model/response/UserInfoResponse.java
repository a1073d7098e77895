/*
 * Reply carrying one User record under the JSON key userinfo.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.model.db.User;

public class UserInfoResponse extends BaseResponse {
  @SerializedName(value = "userinfo") public User userinfo;
}
