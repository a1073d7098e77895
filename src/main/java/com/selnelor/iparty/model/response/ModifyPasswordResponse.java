/*
 * Reply with a token and a user id, both read as strings.
 */
package com.selnelor.iparty.model.response;

public class ModifyPasswordResponse extends BaseResponse {
  public String token;
  public String userid;
}
