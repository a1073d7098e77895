/*
 * Declares the Retrofit endpoints for account, profile, photo, face template, region and share
 * requests; NetworkClient.getAPIservice turns this interface into a live implementation backed by
 * the shared OkHttpClient. Most methods are form-encoded POSTs to a path relative to the base URL,
 * with each argument sent as the named form field, and the Gson converter parses the JSON reply
 * into the declared response type. Methods returning Observable go through the RxJava 2 adapter
 * and run on the io scheduler when subscribed, while methods returning Call must be run by the
 * caller with execute or enqueue. The login token travels as a form field in some methods and as a
 * request header in others, so callers must pass it where each signature puts it.
 */
package com.selnelor.iparty.model.network;

import com.selnelor.iparty.model.entities.Profile;
import com.selnelor.iparty.model.response.CheckPhoneResponse;
import com.selnelor.iparty.model.response.FacePlusResponse;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.model.response.ModifyPasswordResponse;
import com.selnelor.iparty.model.response.MyMatchesResponse;
import com.selnelor.iparty.model.response.MyPartiesResponse;
import com.selnelor.iparty.model.response.PollListResponse;
import com.selnelor.iparty.model.response.QiniuTokenResponse;
import com.selnelor.iparty.model.response.RegionResponse;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.model.response.ShareDoneResponce;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.model.response.UploadFaceModelResponse;
import com.selnelor.iparty.model.response.UploadFaceResponse;
import com.selnelor.iparty.model.response.UserAlbumResponse;
import com.selnelor.iparty.model.response.UserAvatarResponse;
import com.selnelor.iparty.model.response.UserInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * APIService.java
 * 作用：接口服务类
 */
public interface APIService {

    /* 检查手机号是否存在 */
    @FormUrlEncoded
    @POST("user/register/check")
    Observable<CheckPhoneResponse> checkPhone(@Field("phone") String phone);

    /* 手机号注册 */
    @FormUrlEncoded
    @POST("user/register/new")
    Observable<RegisterResponse> register(@Field("phone") String phone,
                                 @Field("password") String password,
                                 @Field("deviceid") String deviceid,
                                 @Field("ostype") String ostype,
                                 @Field("osversion") String osversion,
                                 @Field("clientversion") String clientversion);

    /* 获取验证码 */
    @FormUrlEncoded
    @POST("user/register/send")
    Call<SimpleResponse> verifyCode(@Field("phone") String phone);

    /* 登录已有账号 */
    @FormUrlEncoded
    @POST("user/login/login")
    Observable<LoginResponse> login(@Field("phone") String phone,
                                  @Field("password") String password,
                                  @Field("deviceid") String deviceid,
                                  @Field("ostype") String ostype,
                                  @Field("osversion") String osversion,
                                  @Field("clientversion") String clientversion);

    /* 获取七牛token */
    @FormUrlEncoded
    @POST("user/info/qiniu")
    Observable<QiniuTokenResponse> getQiniuToken(@Field("token") String token);

    /* 设置头像 */
    @Multipart
    @POST("user/info/img/put")
    Call<UserAvatarResponse> setAvatar(@Header("token") String token, @Part("img\";filename=\"avatar.jpg\"") RequestBody file);

    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String url);

    /* 修改用户信息 */
    @FormUrlEncoded
    @POST("user/info/put")
    Call<SimpleResponse> uploadUserInfo(@Field("token") String token,
                                        @Field("userid") String userid,
                                        @Field("nickname") String nickname,
                                        @Field("sex") String sex,
                                        @Field("height") int height,
                                        @Field("birth") String birth, /* 生日 */
                                        @Field("city") String city,
                                        @Field("career") String career,
                                        @Field("company") String company);


    /* 获取用户信息 */
    @FormUrlEncoded
    @POST("user/info/get")
    Observable<Profile> getUserInfo(@Field("token") String token, @Field("userid") String userid);

    /* 重置密码 */
    @FormUrlEncoded
    @POST("user/login/reset")
    Observable<ModifyPasswordResponse> resetPassword(@Field("phone") String phone,
                                            @Field("password") String password,
                                            @Field("imei") String imei);

    /* 上传用户定位 */
    @FormUrlEncoded
    @POST("user/info/location")
    Observable<SimpleResponse> updateUserLocation(@Header("token") String token,
                                         @Field("city") String city,
                                         @Field("district") String district,
                                         @Field("latitude") double latitude,
                                         @Field("longitude") double longitude,
                                         @Field("deviceid") String deviceid,
                                         @Field("channel") String channel);


    /* 更新用户个人信息 */
    @FormUrlEncoded
    @POST("user/info/put")
    Observable<UserInfoResponse> updateUserInfo(@Header("token") String token, @FieldMap Map<String, String> field);


    /* 修改个性签名 */
    @FormUrlEncoded
    @POST("user/info/put")
    Observable<UserInfoResponse> setUserSignature(@Field("token") String token, @Field("message") String message);

    /* 获取地理位置列表 */
    @FormUrlEncoded
    @POST("common/region/list")
    Observable<RegionResponse> getRegions(@Field("token") String token);

    /* 上传面框 */
    @Multipart
    @POST("user/info/swapface/upload")
    Observable<UploadFaceResponse> uploadFace(@Header("token") String token, @Part("file\";filename=\"avatar.jpg") RequestBody file);

    /**
     * Overload of uploadFace for the same endpoint that sends the image as a prebuilt
     * MultipartBody.Part, so the caller sets the part name, file name and media type when building
     * it, and tplid goes along as a second part. Because both overloads share a name, Java picks
     * one by argument types: a RequestBody alone selects the version above, and a
     * MultipartBody.Part plus a String selects this one.
     */
    @Multipart
    @POST("user/info/swapface/upload")
    Observable<UploadFaceResponse> uploadFace(@Header("token") String token, @Part MultipartBody.Part file, @Part("tplid") String tplid);

    /* 获取facepp列表 */
    @FormUrlEncoded
    @POST("user/info/swapface/tpl")
    Observable<FacePlusResponse> getFacePlusList(@Field("token") String token, @Field("sex") String gender);


    /* 融合 */
    @FormUrlEncoded
    @POST("user/info/swapface/swap")
    Observable<UploadFaceModelResponse> swap(@Field("token") String token, @Field("tplid") String tplid);

    /**
     * Multipart rather than form-encoded, so phone is sent as its own part through the registered
     * converter, not as a url-encoded field. Returns a Call, so nothing happens until the caller
     * runs execute on its own thread or enqueue for a callback; the io scheduler of the Rx adapter
     * does not apply here.
     */
    @Multipart
    @POST("user/login/latest")
    Call<SimpleResponse> latest(@Part("phone") String phone);

    /* 获取用照片列表 */
    @FormUrlEncoded
    @POST("user/info/photo/list")
    Observable<UserAlbumResponse> getUserPhotoList(@Field("token") String token, @Field("userid") String userid);

    /* 修改密码 */
    @FormUrlEncoded
    @POST("user/info/change_password")
    Observable<SimpleResponse> changePassword(@Field("token") String token,
                                     @Field("oldPsw") String oldPsw,
                                     @Field("newPsw") String newPsw);

    /* 获取照片投票列表 */
    @FormUrlEncoded
    @POST("user/info/photo/polls")
    Observable<PollListResponse> getPhotoPoller(@Field("token") String token,
                                       @Field("filekey") String photoKey);

    /* 删除照片 */
    @FormUrlEncoded
    @POST("user/info/photo/delete")
    Observable<SimpleResponse> deletePhoto(@Field("token") String token,
                                  @Field("filekey") String filekey,
                                  @Field("img") String img);
    /**
     * Same path and fields as deletePhoto above, but returned as a Call instead of an Observable,
     * so a caller can run the deletion synchronously with execute, for example one photo after
     * another on a background thread, and read the SimpleResponse straight from the result.
     */
    @FormUrlEncoded
    @POST("user/info/photo/delete")
    Call<SimpleResponse> deletePhoto2(@Field("token") String token,
                                             @Field("filekey") String filekey,
                                             @Field("img") String img);
    /* 获取用户头像列表 */
    @FormUrlEncoded
    @POST("user/info/img/get")
    Observable<UserAvatarResponse> getAvatar(@Field("userid") String userid, @Header("token") String token);

    /*获取我匹配过的用户列表*/
    @FormUrlEncoded
    @POST("user/info/match")
    Observable<MyMatchesResponse> getMyMatchList(@Field("token") String token);

    /*获取我创建和参加的活动列表*/
    @FormUrlEncoded
    @POST("user/info/party")
    Observable<MyPartiesResponse> getMyPartyList(@Field("token") String token);

    /*通知后台分享完成*/
    @FormUrlEncoded
    @POST("share/done")
    Observable<ShareDoneResponce> shareDone(@Field("token") String token, @Field("id") int id, @Field("sharetype") int sharetype);

}
