/*
 * Reply holding the party's joiners, split into mens and womens lists.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.Joiner;

import java.util.List;

public class ExitPartyResponse extends BaseResponse {
  public List<Joiner> mens;
  public List<Joiner> womens;
}
