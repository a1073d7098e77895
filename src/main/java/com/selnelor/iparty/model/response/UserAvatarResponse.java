/*
 * Reply carrying one avatar string under the key avatar.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.SerializedName;

public class UserAvatarResponse extends BaseResponse {
  @SerializedName(value = "avatar") public String avatar;
}
