/*
 * Reply listing friend profiles under the JSON key users.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.FriendProfile;

import java.util.List;

public class GroupMemberInfoResponse extends BaseResponse {
  public List<FriendProfile> users;
}
