/*
 * Reply carrying one question template under the key data.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.QuesTemplate;

public class QuesTemplateResponse extends BaseResponse {
  public QuesTemplate data;
}
