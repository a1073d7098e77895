/*
 * Reply with lovers card items under users and share data under share.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.LoversCardItem;
import com.selnelor.iparty.model.entities.ShareData;

import java.util.List;

public class FindLovesResponse extends BaseResponse {
  public List<LoversCardItem> users;
  public ShareData share;
}
