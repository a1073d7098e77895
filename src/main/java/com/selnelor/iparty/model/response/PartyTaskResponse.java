/*
 * Extends the sign-in reply, so it also has the men, women and game fields, and adds the party
 * task under data.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.PartyTask;

public class PartyTaskResponse extends SignInListResponse {
  public PartyTask data;
}
