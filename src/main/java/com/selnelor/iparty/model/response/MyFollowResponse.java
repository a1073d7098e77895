/*
 * Reply whose follow list sits under data, a private field reached through its getter and setter.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.MyFollow;

import java.util.List;

public class MyFollowResponse extends BaseResponse {


  private List<MyFollow> data;

  public List<MyFollow> getData() {
    return data;
  }

  public void setData(List<MyFollow> data) {
    this.data = data;
  }


}
