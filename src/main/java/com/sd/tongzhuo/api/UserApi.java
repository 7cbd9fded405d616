package com.sd.tongzhuo.api;

import com.sd.tongzhuo.user.bean.BindInviteCodeResponse;
import com.sd.tongzhuo.user.bean.CheckInviteCodeResponse;
import com.sd.tongzhuo.user.bean.CityResponse;
import com.sd.tongzhuo.user.bean.LoginResponse;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.user.bean.SchoolResponse;
import com.sd.tongzhuo.user.bean.TargetResponse;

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

    @PUT("user/target")
    Call<LoginResponse> updateTarget(@Body RequestBody body);

    @POST("user/target")
    Call<LoginResponse> saveTarget(@Body RequestBody body);
}
