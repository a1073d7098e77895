package com.selnelor.iparty.model.network;

import com.selnelor.iparty.model.entities.MyInfo;
import com.selnelor.iparty.model.response.FriendInfoResponse;
import com.selnelor.iparty.model.response.FriendListResponse;
import com.selnelor.iparty.model.response.GroupMemberInfoResponse;
import com.selnelor.iparty.model.response.MyFollowResponse;
import com.selnelor.iparty.model.response.PollResponse;
import com.selnelor.iparty.model.response.SearchFriendResponse;
import com.selnelor.iparty.model.response.SimpleResponse;

import io.reactivex.k;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FriendAPIService {
    /* 获取好友列表 */
    @FormUrlEncoded
    @POST("friend/list")
    k<FriendListResponse> getFriendList(@Field("token") String token,
                                        @Field("time") long time,
                                        @Field("page") int page);

    @FormUrlEncoded
    @POST("friend/myinfo")
    k<MyInfo> getMyInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("friend/info")
    k<FriendInfoResponse> getFriendInfo(@Header("token") String token, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("friend/info/search")
    k<SearchFriendResponse> searchFriend(@Header("token") String header, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("friend/request/add")
    k<SimpleResponse> addFriend(@Field("token") String header, @Field("userid") String phone,
                                   @Field("phone") String userid, @Field("msg") String msg);

    @FormUrlEncoded
    @POST("friend/request/confirm")
    k<SimpleResponse> confirmAddFriend(@Field("token") String header, @Field("userid") String phone, @Field("status") int id);

    @FormUrlEncoded
    @POST("friend/delete")
    Call<SimpleResponse> deleteFriend(@Field("token") String header, @Field("userid") String id);

    @FormUrlEncoded
    @POST("fans/add")
    k<SimpleResponse> addFans(@Field("token") String header, @Field("userid") String id);

    @FormUrlEncoded
    @POST("fans/delete")
    k<SimpleResponse> cancelFans(@Field("token") String header, @Field("userid") String id);

    @FormUrlEncoded
    @POST("lovers/mylover")
    k<MyFollowResponse> getFansList(@Field("token") String header);

    @FormUrlEncoded
    @POST("black/add")
    k<SimpleResponse> moveToBlack(@Field("token") String header, @Field("userid") String id);

    @FormUrlEncoded
    @POST("black/list")
    k<SimpleResponse> getBlackList(@Field("token") String header);

    @FormUrlEncoded
    @POST("black/delete")
    k<SimpleResponse> removeFromBlack(@Field("token") String header, @Field("userid") String id);

    @FormUrlEncoded
    @POST("friend/photo/poll/add")
    k<PollResponse> pollPhoto(@Field("token") String header, @Field("filekey") String filekey);

    @FormUrlEncoded
    @POST("friend/visit")
    Call<SimpleResponse> visitFriend(@Field("token") String header, @Field("userid") String id);

    @FormUrlEncoded
    @POST("friend/info/batch")
    k<GroupMemberInfoResponse> getGroupMemberInfo(@Field("token") String header, @Field("friendids") String ids);

}
