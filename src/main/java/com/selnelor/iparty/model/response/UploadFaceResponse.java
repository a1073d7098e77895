/*
 * Reply with a url and a nested share object holding digest, url and title.
 */
package com.selnelor.iparty.model.response;

public class UploadFaceResponse extends BaseResponse {
  public class Share {
    public String digest;
    public String url;
    public String title;
  }

  public String url;
  public Share share;
}
