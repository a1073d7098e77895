/*
 * Reply with loverid, text, button, matched and single values and one user record.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.db.User;

public class LoversSignResponse extends BaseResponse {
  public String loverid;
  public String text;
  public String button;
  public int matched;
  public int single;
  public User user;
}
