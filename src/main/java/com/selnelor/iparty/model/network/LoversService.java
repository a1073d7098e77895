/*
 * Declares the lovers endpoints for subscribing to and filtering matches, confirming or ending a
 * pairing, and creating, answering, scoring and urging tasks. Several replies use the generic
 * DataResponse wrapper; Retrofit hands the full parameterized return type, such as
 * DataResponse<List<QuesTemplate>>, to the Gson converter, so the inner data is parsed into the
 * named type. All methods are form-encoded POSTs returned as Observables, and instances come from
 * NetworkClient.getLoversService.
 */
package com.selnelor.iparty.model.network;

import com.selnelor.iparty.model.entities.LoversTask;
import com.selnelor.iparty.model.entities.QuesTemplate;
import com.selnelor.iparty.model.response.EditQuesResponse;
import com.selnelor.iparty.model.response.FindLovesResponse;
import com.selnelor.iparty.model.response.LoversMainResponse;
import com.selnelor.iparty.model.response.LoversSignResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.model.response.DataResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * LoversService.java
 * 爱情信号
 */
public interface LoversService {

    //订阅爱情信号/取消爱情信号的列表
    @FormUrlEncoded
    @POST("lovers/sign")
    Observable<DataResponse<LoversSignResponse>> setLoversSign(@Field("token") String token, @Field("likeid") String like, @Field("unlikeid") String unlike);

    //按条件筛选新爱情信号
    @FormUrlEncoded
    @POST("lovers/querynew")
    Observable<FindLovesResponse> findNewLovers(@Field("token") String token, @Field("sex") String sex, @Field("regionid") String regionid, @Field("unlikeid") String unlikeids);

    //确认邀请
    @FormUrlEncoded
    @POST("lovers/invite/confirm")
    Observable<LoversMainResponse> invite(@Field("token") String token, @Field("loverid") String loverid, @Field("accept") String accept);

    //结束一个爱情信号双方的绑定关系
    @FormUrlEncoded
    @POST("lovers/invite/end")
    Observable<LoversMainResponse> inviteEnd(@Field("token") String token, @Field("loverid") String loverid);

    //爱情任务创建
    @FormUrlEncoded
    @POST("lovers/task/custom/add")
    Observable<EditQuesResponse> addQues(@Field("token") String token, @Field("taskid") String taskid, @Field("ask") String ask, @Field("tplid") String tplid);

    //爱情任务回答
    @FormUrlEncoded
    @POST("lovers/task/answer")
    Observable<EditQuesResponse> answerQues(@Field("token") String token, @Field("taskid") String taskid, @Field("answer") String answer);

    //爱情预测模板获取
    @FormUrlEncoded
    @POST("lovers/task/template")
    Observable<DataResponse<List<QuesTemplate>>> getQuesTemplate(@Field("token") String token);

    //爱情任务评分
    @FormUrlEncoded
    @POST("lovers/task/score")
    Observable<DataResponse<LoversTask>> score(@Field("token") String token, @Field("taskid") String taskid, @Field("score") String score);

    //获取多个任务记录
    @FormUrlEncoded
    @POST("lovers/view")
    Observable<DataResponse<LoversTask>> getLoversHistoryTask(@Field("loverid") String loverid);

    /**
     * Sends region, device id, channel, OS type and version, client version and model along with
     * the token; the reply uses the same LoversMainResponse type as invite and inviteEnd, so one
     * parser handles all three.
     */
    @FormUrlEncoded
    @POST("lovers/current")
    Observable<LoversMainResponse> getCurrentLovers(@Field("token") String token,@Field("regionid") String regionid,
                                           @Field("deviceid") String deviceid,
                                           @Field("channel") String channel,
                                           @Field("ostype") String ostype, @Field("osversion") String osversion,
                                           @Field("clientversion") String clientversion, @Field("model") String model);

    /**
     * Unlike inviteEnd, which posts to lovers/invite/end and returns a LoversMainResponse, this
     * posts to lovers/remove and returns only a SimpleResponse.
     */
    @FormUrlEncoded
    @POST("lovers/remove")
    Observable<SimpleResponse> cancelLovers(@Field("token") String token,@Field("loverid") String loverid);

    //获取任务记录
    @FormUrlEncoded
    @POST("lovers/task/view")
    Observable<DataResponse<LoversTask>> getLoversTask(@Field("token") String token, @Field("loverid") String loverid);


    /**
     * Takes only the token and task id; as with every Observable here, the request is not sent
     * until something subscribes.
     */
    @FormUrlEncoded
    @POST("lovers/urge")
    Observable<SimpleResponse> urge(@Field("token") String token, @Field("taskid") String taskid);
}
