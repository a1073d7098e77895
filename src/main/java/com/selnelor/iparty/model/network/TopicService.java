/*
 * Retrofit API for a subject's details and comments: each call posts a form-encoded body carrying
 * the token and returns an RxJava Observable, which sends nothing until subscribed.
 */
package com.selnelor.iparty.model.network;

import com.selnelor.iparty.model.entities.TopicInfo;
import com.selnelor.iparty.model.response.SimpleResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TopicService {
  @FormUrlEncoded @POST("topic/info") Observable<TopicInfo> getTopicInfo(@Field("token") String token,
      @Field("subjectid") int subjectid);

  @FormUrlEncoded @POST("topic/comment/add") Observable<SimpleResponse> addComment(@Field("token") String token,
      @Field("subjectid") int subjectid, @Field("content") String content);

  /**
   * Takes the comment id string that TopicComment.getCommentId returns.
   */
  @FormUrlEncoded @POST("topic/comment/delete") Observable<SimpleResponse> deleteComment(
      @Field("token") String token, @Field("commentid") String commentid);
}
