/*
 * Reply carrying the list of adverts under the JSON key ads.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.Advert;

import java.util.List;

public class AdvertResponse extends BaseResponse {
  public List<Advert> ads;
}
