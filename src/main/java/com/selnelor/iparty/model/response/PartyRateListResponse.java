/*
 * Rating reply carrying one PartyRate object under data, not a list.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.PartyRate;

public class PartyRateListResponse extends BaseResponse {
  public PartyRate data;
}
