/*
 * Reply carrying a single poll count as an int.
 */
package com.selnelor.iparty.model.response;

public class PollResponse extends BaseResponse {
  public int polls;
}
