/*
 * Reply with a url string and a token string.
 */
package com.selnelor.iparty.model.response;

public class QiniuTokenResponse extends BaseResponse {
  public String url;
  public String token;
}
