/*
 * Reply listing Region database records under the key regions.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.db.Region;

import java.util.List;

public class RegionResponse extends BaseResponse {
  public List<Region> regions;
}
