/*
 * Reply to submitted ratings, carrying share data under share.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.ShareData;

public class MatchResponse extends BaseResponse {
  public ShareData share;
}
