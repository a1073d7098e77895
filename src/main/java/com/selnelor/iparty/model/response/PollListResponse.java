/*
 * Reply listing pollers under the JSON key pollers.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.Poller;

import java.util.List;

public class PollListResponse extends BaseResponse {
  public List<Poller> pollers;
}
