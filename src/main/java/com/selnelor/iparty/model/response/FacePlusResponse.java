/*
 * Reply carrying one face mask object under the JSON key data.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.FaceMask;

public class FacePlusResponse extends BaseResponse {

  public FaceMask data;
}
