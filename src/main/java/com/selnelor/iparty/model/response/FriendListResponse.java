/*
 * Reply listing friend circles under the JSON key friends.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.model.entities.FriendCircle;

import java.util.List;

public class FriendListResponse extends BaseResponse {

  @SerializedName(value = "friends") public List<FriendCircle> friends;

  /**
   * Prints only the list size, and 0 when the list is null, instead of the friends themselves.
   */
  @Override public String toString() {
    return "FriendListResponse{" +
        "friends size =" + (friends != null ? friends.size() : 0) +
        '}';
  }
}
