/*
 * Declares the Retrofit endpoints for parties: listing, joining, leaving and confirming them,
 * sign-in, ratings, user labels, in-party game tasks, photos and comments. Each method posts a
 * form-encoded body built from its parameters, and every method sends the session token as its
 * first field. Methods returning Observable send their request when subscribed, which needs an
 * RxJava call adapter on the Retrofit instance. Every reply type extends BaseResponse, so a caller
 * checks the error field before reading any data.
 */
package com.selnelor.iparty.model.network;

import com.selnelor.iparty.model.response.AdvertResponse;
import com.selnelor.iparty.model.response.MatchResponse;
import com.selnelor.iparty.model.response.PartyListResponse;
import com.selnelor.iparty.model.response.PartyRateListResponse;
import com.selnelor.iparty.model.response.PartyTaskResponse;
import com.selnelor.iparty.model.response.SignInListResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.model.response.UserLaberResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PartyAPIService {
  /**
   * Besides the token and region id, this sends device and client details as form fields. The
   * reply carries the parties along with index, md5, share and confirmation data.
   */
  @FormUrlEncoded @POST("party/info/list") Observable<PartyListResponse> getPartyList(@Field("token") String token,
      @Field("regionid") int regionid, @Field("deviceid") String deviceid, @Field("channel") String channel,
      @Field("ostype") String ostype, @Field("osversion") String osversion, @Field("clientversion") String clientversion,
      @Field("model") String model);

  /**
   * Joining, leaving and both confirm calls all read their reply into PartyListResponse, the same
   * type the list call uses.
   */
  @FormUrlEncoded @POST("party/user/add") Observable<PartyListResponse> joinParty(@Field("token") String token,
      @Field("partyid") int partyid, @Field("regionid") int regionid, @Field("queue") int queue);

  @FormUrlEncoded @POST("party/user/delete") Observable<PartyListResponse> exitParty(@Field("token") String token,
      @Field("partyid") int partyid);

  /**
   * The party ids go in one string field named partyids, not as an int like partyid in the other
   * calls.
   */
  @FormUrlEncoded @POST("party/user/confirm") Observable<PartyListResponse> confirmParty(@Field("token") String token,
      @Field("partyids") String partyids);

  /**
   * Sends both partyid and attend as strings rather than ints.
   */
  @FormUrlEncoded @POST("party/user/confirm2") Observable<PartyListResponse> confirmParty2(@Field("token") String token,
      @Field("partyid") String partyid, @Field("attend") String attend);

  /**
   * The reply holds the signed-in men and women with the current game info and game state.
   */
  @FormUrlEncoded @POST("party/signin/add") Observable<SignInListResponse> checkInParty(@Field("token") String token,
      @Field("partyid") int partyid, @Field("signin") int signin);

  @FormUrlEncoded @POST("party/signin/list") Observable<SignInListResponse> getSignInList(@Field("token") String token,
      @Field("partyid") int partyid);

  @FormUrlEncoded @POST("common/ad/list") Observable<AdvertResponse> getAdvertList(@Field("token") String token);

  /**
   * Ratings are sent back through evaluateToUser, whose data field is one string and whose reply
   * carries share data.
   */
  @FormUrlEncoded @POST("party/user/match/todo") Observable<PartyRateListResponse> getPartyRateList(
      @Field("token") String token);

  @FormUrlEncoded @POST("party/user/match/add") Observable<MatchResponse> evaluateToUser(@Field("token") String token,
      @Field("partyid") String partyid, @Field("data") String data);

  /**
   * Posts to the same path with the same fields as checkInParty; only the reply type differs, and
   * it reads just error and msg.
   */
  @FormUrlEncoded @POST("party/signin/add") Observable<SimpleResponse> refuseCheckIn(@Field("token") String token,
      @Field("partyid") int partyid, @Field("signin") int signin);

  @FormUrlEncoded @POST("party/user/labels") Observable<UserLaberResponse> getUserLabelList(
      @Field("token") String token);

  /**
   * This returns a Retrofit Call rather than Observable, so nothing is sent until the caller executes or
   * enqueues it.
   */
  @FormUrlEncoded @POST("party/photo/list") Call<SimpleResponse> getPartyPhotoList(@Field("token") String token,
      @Field("partyid") int partyid);

  /**
   * The task check replies in the sign-in shape; init, next and current use PartyTaskResponse,
   * which extends that shape with the task under data.
   */
  @FormUrlEncoded @POST("party/task/check") Observable<SignInListResponse> checkGameTask(@Field("token") String token,
      @Field("partyid") int partyid);

  @FormUrlEncoded @POST("party/task/init") Observable<PartyTaskResponse> getPartyTaskInit(@Field("token") String token,
      @Field("partyid") int partyid, @Field("gametype") int gametype);

  @FormUrlEncoded @POST("party/task/next") Observable<PartyTaskResponse> getPartyTaskNext(@Field("token") String token,
      @Field("partyid") int partyid);

  @FormUrlEncoded @POST("party/task/current") Observable<PartyTaskResponse> getPartyTaskInfo(
      @Field("token") String token, @Field("partyid") int partyid);

  /**
   * page selects which page of comments the server returns.
   */
  @FormUrlEncoded @POST("party/message/list") Call<SimpleResponse> getPartyCommentList(@Field("token") String token,
      @Field("partyid") int partyid, @Field("page") int page);

  @FormUrlEncoded @POST("party/message/delete") Call<SimpleResponse> deletePartyComment(@Field("token") String token,
      @Field("partyid") int partyid, @Field("msgid") int msgid);

  @FormUrlEncoded @POST("party/message/add") Call<SimpleResponse> commentParty(@Field("token") String token,
      @Field("partyid") int partyid, @Field("message") String message);

  /**
   * The invited user's id is sent as a long, while party ids stay ints.
   */
  @FormUrlEncoded @POST("party/user/invite") Call<SimpleResponse> invideFriend(@Field("token") String token,
      @Field("partyid") int partyid, @Field("userid") long userid);

  @FormUrlEncoded @POST("party/info/favour") Call<SimpleResponse> favourParty(@Field("token") String token,
      @Field("partyid") int partyid);

  /**
   * A photo is deleted by its filekey string, not by a numeric id.
   */
  @FormUrlEncoded @POST("party/photo/delete") Call<SimpleResponse> deletePartyPhoto(@Field("token") String token,
      @Field("partyid") int partyid, @Field("filekey") String filekey);
}
