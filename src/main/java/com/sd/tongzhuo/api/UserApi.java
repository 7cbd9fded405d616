/*
 * Declares the user-side HTTP endpoints as a Retrofit interface. Callers obtain it through
 * ApiClient.getInstance().create(...), and each method returns a Call that sends nothing until
 * execute() or enqueue() is called. Paths are relative, so they resolve against the client's base
 * URL. @Field values are form-encoded into the body. @Body methods send a RequestBody the caller
 * has already built, with the content type the caller chose. @Query values are appended to the
 * URL. Each reply is parsed into the declared response bean by the converter registered on the
 * client.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.follow.bean.FriendResponse;
import com.sd.tongzhuo.user.bean.AlipayOrderResponse;
import com.sd.tongzhuo.user.bean.BindInviteCodeResponse;
import com.sd.tongzhuo.user.bean.BlackResponse;
import com.sd.tongzhuo.user.bean.FriendLiveResponse;
import com.sd.tongzhuo.user.bean.CheckInviteCodeResponse;
import com.sd.tongzhuo.user.bean.CityResponse;
import com.sd.tongzhuo.user.bean.FansResponse;
import com.sd.tongzhuo.user.bean.FollowResponse;
import com.sd.tongzhuo.user.bean.FriendAllResponse;
import com.sd.tongzhuo.user.bean.InviteCodeListResponse;
import com.sd.tongzhuo.user.bean.InviteDicResponse;
import com.sd.tongzhuo.user.bean.LearnLifeResponse;
import com.sd.tongzhuo.user.bean.LoginResponse;
import com.sd.tongzhuo.user.bean.PayStatusResponse;
import com.sd.tongzhuo.user.bean.PayWayResponse;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.user.bean.PrivilegeResponse;
import com.sd.tongzhuo.user.bean.SchoolResponse;
import com.sd.tongzhuo.user.bean.TargetResponse;
import com.sd.tongzhuo.user.bean.UploadAvatarResponse;
import com.sd.tongzhuo.user.bean.UserGroupResponse;
import com.sd.tongzhuo.user.bean.UserLearnDuraSumResponse;
import com.sd.tongzhuo.user.bean.UserTargetResponse;
import com.sd.tongzhuo.user.bean.UserVipGatherInfoResponse;
import com.sd.tongzhuo.user.bean.VipPriceResponse;
import com.sd.tongzhuo.user.bean.VipProgressResponse;
import com.sd.tongzhuo.user.bean.WechatPayOrderResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {

    @FormUrlEncoded
    @POST("user/login/wechat")
    Call<LoginResponse> loginByWechat(@Field("code") String code);

    @GET("user/info")
    Call<PersonalInfoResponse> getPersonalInfo();

    /**
     * The userId is placed in the path, and the body carries the fields to change. The reply is
     * parsed into the same bean that getPersonalInfo returns.
     */
    @PUT("user/{userId}")
    Call<PersonalInfoResponse> updatePersonalInfo(@Path("userId") long userId, @Body RequestBody body);

    @GET("user/invite/check")
    Call<CheckInviteCodeResponse> checkInviteCode(@Query("code") String code);

    @FormUrlEncoded
    @POST("user/invite/bind")
    Call<BindInviteCodeResponse> bindInviteCode(@Field("code") String code);

    @GET("cities")
    Call<CityResponse> getCities();

    @GET("schools")
    Call<SchoolResponse> searchSchools(@Query("keyword") String keyword, @Query("pageNumber") Integer page,
                                       @Query("pageSize") int pageSize);

    @GET("targets")
    Call<TargetResponse> getTargets(@Query("type") int type);

    /**
     * The update, save and delete methods for targets all parse into LoginResponse. The delete
     * method is a POST to user/target/delete and carries its data in the body.
     */
    @PUT("user/target")
    Call<LoginResponse> updateTarget(@Body RequestBody body);

    @POST("user/target")
    Call<LoginResponse> saveTarget(@Body RequestBody body);

    @POST("user/target/delete")
    Call<LoginResponse> deleteLearnTarget(@Body RequestBody body);

    /**
     * This overload of getPersonalInfo() names the user in the path. Java picks between the two
     * overloads by argument count.
     */
    @GET("user/{userId}")
    Call<PersonalInfoResponse> getPersonalInfo(@Path("userId") long userId);

    @POST("upload/image")
    Call<UploadAvatarResponse> uploadAvatar(@Body RequestBody multipart);

    /**
     * userId is a boxed Long, so passing null leaves it off the query string.
     */
    @GET("user/target/info")
    Call<UserTargetResponse> getUserTarget(@Query("userId") Long userId);

    /**
     * The reply is parsed as a plain Object, so callers get no typed fields.
     */
    @POST("report/event")
    Call<Object> reportEvent(@Body RequestBody body);

    @POST("user/follows")
    Call<FollowResponse> getFollowList(@Body RequestBody body);

    @POST("user/fans")
    Call<FansResponse> getFansList(@Body RequestBody body);

    /**
     * Paging works as in searchSchools: a null page omits pageNumber.
     */
    @GET("user/black/list")
    Call<BlackResponse> getBlackList(@Query("userId") long userId, @Query("pageNumber") Integer page,
                                     @Query("pageSize") int pageSize);

    /**
     * Both ids travel in the query string, so this POST has no content of its own.
     */
    @POST("user/black")
    Call<LoginResponse> blackUser(@Query("userId") long userId, @Query("blackUserId") long blackUserId);

    @GET("user/{userId}/groups")
    Call<UserGroupResponse> getUserGroups(@Path("userId") long userId);

    @GET("user/{userId}/diaries")
    Call<DiaryListResponse> getUserDiaryList(@Path("userId") long userId, @Query("pageNumber") Integer page,
                                             @Query("pageSize") int pageSize);

    /**
     * month and date are sent as plain strings, and no format is checked here.
     */
    @GET("learn/duration/month")
    Call<UserLearnDuraSumResponse> getLearnDurationSum(@Query("month") String month);

    @GET("learn/life")
    Call<LearnLifeResponse> getLearnLife(@Query("date") String date);

    @GET("user/invite/codes")
    Call<InviteCodeListResponse> getInviteCodeList();

    @GET("vip/progress")
    Call<VipProgressResponse> getVipProgress();

    @GET("vip/gather")
    Call<UserVipGatherInfoResponse> getVipGatherInfo(@Query("userId") long userId);

    @GET("vip/prices")
    Call<VipPriceResponse> getVipPrices();

    @GET("vip/privileges")
    Call<PrivilegeResponse> getPrivileges();

    @GET("pay/ways")
    Call<PayWayResponse> getPayWays();

    /**
     * Alipay and WeChat orders use separate paths and separate response beans. In both cases the
     * caller builds the order body.
     */
    @POST("pay/alipay/order")
    Call<AlipayOrderResponse> createAlipayOrder(@Body RequestBody body);

    @POST("pay/wechat/order")
    Call<WechatPayOrderResponse> createWechatOrder(@Body RequestBody body);

    @GET("pay/status")
    Call<PayStatusResponse> getPayStatus(@Query("outTradeNo") String outTradeNo);

    /** The user's friends filed A–Z (and "other") by their names' first letters; all null with no friends. */
    @GET("friends/all")
    Call<FriendAllResponse> getAllFriends(@Query("userId") long userId);

    /** A dictionary of the app's settings, e.g. "LEARN_ICON_LIST". */
    @GET("dic")
    Call<InviteDicResponse> getInviteDic(@Query("key") String key);

    /** The user's friends who are in a live room now, each with its roomId. */
    @GET("friend/lives")
    Call<FriendLiveResponse> getFriendLives(@Query("userId") long userId);
}
