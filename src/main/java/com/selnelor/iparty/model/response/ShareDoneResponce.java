/*
 * Reply carrying a single url string.
 */
package com.selnelor.iparty.model.response;

public class ShareDoneResponce extends BaseResponse {
  public String url;

}
