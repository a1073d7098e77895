/*
 * Sign-in reply split into men and women, with game info and the gamestate and iscompere values;
 * PartyTaskResponse extends it.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.GameInfo;
import com.selnelor.iparty.model.entities.SignIner;

import java.util.List;

public class SignInListResponse extends BaseResponse {
  public List<SignIner> mens;
  public List<SignIner> womens;
  public GameInfo game;
  public int gamestate;
  public int iscompere;
}
