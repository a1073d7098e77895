/*
 * Reply with the user's labels, ranking and score.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.SerializedName;
import com.selnelor.iparty.model.entities.Label;

import java.util.List;

public class MyInfoResponse extends BaseResponse {
  public List<Label> labels;
  public int ranking;
  public int score;
  /**
   * Read from the JSON key message, not from a key named signature.
   */
  @SerializedName(value = "message") public String signature;
}
