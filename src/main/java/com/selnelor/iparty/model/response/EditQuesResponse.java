/*
 * Reply pairing the current lovers info with one lover task item.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.LoversInfo;
import com.selnelor.iparty.model.entities.LoversTaskItem;

public class EditQuesResponse extends BaseResponse {
  public LoversInfo current;
  public LoversTaskItem lover;
}
