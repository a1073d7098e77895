/*
 * Common base for every reply, holding the server's error code and message.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {
  // 错误信息
  @Expose @SerializedName(value = "error") public int error;
  // 返回消息
  @Expose @SerializedName(value = "msg") public String msg;

  /**
   * Only an error of 0 counts as success; any other value, negative or positive, is a failure.
   */
  public boolean isSuccesed() {
    return error == 0;
  }
}
