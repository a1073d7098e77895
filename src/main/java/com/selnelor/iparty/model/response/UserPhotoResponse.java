/*
 * Reply with a photo id and its small and large image strings.
 */
package com.selnelor.iparty.model.response;

public class UserPhotoResponse extends BaseResponse {
  public String photoid;
  public String small;
  public String large;

  /**
   * Shows all three photo fields but leaves out the inherited error and msg.
   */
  @Override public String toString() {
    return "UserPhotoResponse{" +
        "photoid='" + photoid + '\'' +
        ", small='" + small + '\'' +
        ", large='" + large + '\'' +
        '}';
  }
}
