/*
 * Reply listing user labels as plain strings.
 */
package com.selnelor.iparty.model.response;

import java.util.List;

public class UserLaberResponse extends BaseResponse {
  public List<String> labels;
}
