/*
 * Reply with one friend's profile, read from the JSON key friend.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.model.entities.UserProfile;

public class FriendInfoResponse extends BaseResponse {
  @SerializedName(value = "friend") public UserProfile friendProfile;


}
