/*
 * Reply listing album photos under the key photos.
 */
package com.selnelor.iparty.model.response;

import com.selnelor.iparty.model.entities.Album;

import java.util.List;

public class UserAlbumResponse extends BaseResponse {
  public List<Album> photos;
}
