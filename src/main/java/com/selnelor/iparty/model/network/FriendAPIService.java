/*
 * Declares the friend, follow, blacklist, photo vote and visit endpoints, each a form-encoded POST
 * whose JSON reply Gson parses into the declared type. Instances come from
 * NetworkClient.getFriendAPIService, which builds the implementation once on first call and then
 * reuses it.
 */
package com.selnelor.iparty.model.network;

import com.selnelor.iparty.model.entities.MyInfo;
import com.selnelor.iparty.model.response.FriendInfoResponse;
import com.selnelor.iparty.model.response.FriendListResponse;
import com.selnelor.iparty.model.response.GroupMemberInfoResponse;
import com.selnelor.iparty.model.response.MyFollowResponse;
import com.selnelor.iparty.model.response.PollResponse;
import com.selnelor.iparty.model.response.SearchFriendResponse;
import com.selnelor.iparty.model.response.SimpleResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FriendAPIService {
    /* 获取好友列表 */
    @FormUrlEncoded
    @POST("friend/list")
    Observable<FriendListResponse> getFriendList(@Field("token") String token,
                                        @Field("time") long time,
                                        @Field("page") int page);

    /**
     * Parses the reply straight into the MyInfo entity rather than into a response wrapper, so the
     * JSON must match MyInfo's fields at the top level.
     */
    @FormUrlEncoded
    @POST("friend/myinfo")
    Observable<MyInfo> getMyInfo(@Field("token") String token);

    /**
     * Here and in searchFriend the token goes in a request header, while the other methods of this
     * interface send it as a form field.
     */
    @FormUrlEncoded
    @POST("friend/info")
    Observable<FriendInfoResponse> getFriendInfo(@Header("token") String token, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("friend/info/search")
    Observable<SearchFriendResponse> searchFriend(@Header("token") String token, @Field("phone") String phone);

    /**
     * Sends both userid and phone along with the request message; Retrofit leaves any field passed
     * as null out of the form body.
     */
    @FormUrlEncoded
    @POST("friend/request/add")
    Observable<SimpleResponse> addFriend(@Field("token") String token, @Field("userid") String userid,
                                   @Field("phone") String phone, @Field("msg") String msg);

    @FormUrlEncoded
    @POST("friend/request/confirm")
    Observable<SimpleResponse> confirmAddFriend(@Field("token") String token, @Field("userid") String userid, @Field("status") int status);

    /**
     * Returns a Call, so the caller runs it with execute or enqueue; visitFriend below works the
     * same way.
     */
    @FormUrlEncoded
    @POST("friend/delete")
    Call<SimpleResponse> deleteFriend(@Field("token") String token, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("fans/add")
    Observable<SimpleResponse> addFans(@Field("token") String token, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("fans/delete")
    Observable<SimpleResponse> cancelFans(@Field("token") String token, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("lovers/mylover")
    Observable<MyFollowResponse> getFansList(@Field("token") String token);

    @FormUrlEncoded
    @POST("black/add")
    Observable<SimpleResponse> moveToBlack(@Field("token") String token, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("black/list")
    Observable<SimpleResponse> getBlackList(@Field("token") String token);

    @FormUrlEncoded
    @POST("black/delete")
    Observable<SimpleResponse> removeFromBlack(@Field("token") String token, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("friend/photo/poll/add")
    Observable<PollResponse> pollPhoto(@Field("token") String token, @Field("filekey") String filekey);

    @FormUrlEncoded
    @POST("friend/visit")
    Call<SimpleResponse> visitFriend(@Field("token") String token, @Field("userid") String userid);

    /**
     * friendids is a single form field, so several ids must be joined into one string by the
     * caller in the form the server expects.
     */
    @FormUrlEncoded
    @POST("friend/info/batch")
    Observable<GroupMemberInfoResponse> getGroupMemberInfo(@Field("token") String token, @Field("friendids") String ids);

}
