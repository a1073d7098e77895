/*
 * Reply carrying one lovers task object under the key data.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.LoversTask;

public class LoversTaskResponse extends BaseResponse {
  public LoversTask data;
}
