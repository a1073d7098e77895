/*
 * Phone check reply; exists is set to 0 before any JSON is read.
 */
package com.selnelor.iparty.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * @description 手机验证返回对象
 */
public class CheckPhoneResponse extends BaseResponse {
  @SerializedName(value = "exists") public int exists = 0;
}
