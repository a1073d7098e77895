/*
 * Reply whose data object holds digest, title, h5url, msg and imgurl; data.msg is separate from
 * the top-level msg.
 */
package com.selnelor.iparty.model.response;

public class UploadFaceModelResponse extends BaseResponse {
  public class FaceModeData {
    public String digest;
    public String title;
    public String h5url;
    public String msg;
    public String imgurl;
  }

  public FaceModeData data;
}
