/*
 * Search reply holding one profile, read from the JSON key friend rather than friendProfile.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.model.entities.FriendProfile;

public class SearchFriendResponse extends BaseResponse {
  @SerializedName(value = "friend") public FriendProfile friendProfile;
}
