/*
 * Reply carrying the lovers main data object under the key data.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.LoversMainData;

public class LoversMainResponse extends BaseResponse {
  public LoversMainData data;
}
