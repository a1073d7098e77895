/*
 * Reply shared by the list, join, exit and confirm calls, holding the parties with index, md5,
 * time and refresh values, share details and pending confirmations.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.Expose;
import com.selnelor.iparty.model.entities.Party;
import com.selnelor.iparty.model.entities.PartyConfirm;
import com.selnelor.iparty.model.entities.PartyShare;
import com.selnelor.iparty.model.entities.ShareData;

import java.util.List;

public class PartyListResponse extends BaseResponse {
  @Expose public List<Party> parties;

  @Expose public int index;

  @Expose public String md5;

  @Expose public String time;

  @Expose public PartyShare share;

  @Expose public String shareicon;

  @Expose public String refresh;

  @Expose public List<PartyConfirm> confirms;

  @Expose public ShareData joinedShare;
}
