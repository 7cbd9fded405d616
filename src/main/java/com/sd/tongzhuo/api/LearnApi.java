/*
 * Retrofit calls for the learning timer and its statistics. Contents are created, edited and
 * deleted here. A session is driven by two POSTs whose body type picks the step: start and pause
 * go to learn/start, while finish and resume go to learn/stop, so resuming a paused session goes
 * through stopLearn. The charts, overview, ranking, check-in progress and share picture then read
 * what was recorded.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.learntime.bean.CancelNotifyResponse;
import com.sd.tongzhuo.learntime.bean.LearnBgTextResponse;
import com.sd.tongzhuo.learntime.bean.LearnChartResponse;
import com.sd.tongzhuo.learntime.bean.LearnChartWeekResponse;
import com.sd.tongzhuo.learntime.bean.LearnContentListResponse;
import com.sd.tongzhuo.learntime.bean.LearnContentResponse;
import com.sd.tongzhuo.learntime.bean.LearnDakaResponse;
import com.sd.tongzhuo.learntime.bean.LearnDoneResponse;
import com.sd.tongzhuo.learntime.bean.LearnInfoResponse;
import com.sd.tongzhuo.learntime.bean.LearnOverviewResponse;
import com.sd.tongzhuo.learntime.bean.LearnSharePicResponse;
import com.sd.tongzhuo.learntime.bean.LearnSortResponse;
import com.sd.tongzhuo.learntime.bean.LearnStartTimeResponse;
import com.sd.tongzhuo.learntime.bean.LearnStopTimeResponse;
import com.sd.tongzhuo.learntime.bean.LearnTagHistoryResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Only getLearnInfo names a user in its query; the other reads pass no user id, and the writes
 * carry one only where their body includes userId.
 */
public interface LearnApi {

    /** Today's learning: minutes, hours, days learnt and the current plan's name. */
    @GET("learn/done")
    Call<LearnDoneResponse> getLearnDone();

    /** Minutes per learn content between two days ("yyyy-MM-dd"). */
    @GET("learn/chart")
    Call<LearnChartResponse> getLearnChart(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /** Minutes per day (a month or a custom range) or per month (a year). */
    @GET("learn/chart/range")
    Call<LearnChartResponse> getStudyRangeChart(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /** This week's minutes per weekday and content. */
    @GET("learn/chart/week")
    Call<LearnChartWeekResponse> getWeekChart();

    /** Learning of today and of all time: times, minutes and the average. */
    @GET("learn/overview")
    Call<LearnOverviewResponse> getOverview();

    /** The user's learn contents, the one being timed first. */
    @GET("learn/contents")
    Call<LearnContentListResponse> getLearnContents();

    /** {content, imageUrl, model 1 count-up | 2 countdown, minutes, userId}; 15101 when it exists. */
    @POST("learn/content")
    Call<LearnContentResponse> createLearnContent(@Body RequestBody body);

    /** The same with the content's id. */
    @POST("learn/content/update")
    Call<LearnContentResponse> updateLearnContent(@Body RequestBody body);

    /**
     * Deletes by path id and answers the same LearnContentResponse as create and update.
     */
    @DELETE("learn/content/{id}")
    Call<LearnContentResponse> deleteLearnContent(@Path("id") int contentId);

    /** A count-up content to start at once; 15101 when the user's own is reused. */
    @GET("learn/content/quick")
    Call<LearnContentResponse> getQuickLearnContent();

    /** The session of the user: its state and seconds so far, and who liked or joined it. */
    @GET("learn/info")
    Call<LearnInfoResponse> getLearnInfo(@Query("userId") long userId);

    /** {type 11 start | 13 pause, studyInfoName, userId, contentId}. */
    @POST("learn/start")
    Call<LearnStartTimeResponse> startLearn(@Body RequestBody body);

    /** {type 1 finish | 14 resume, studyInfoName, userId, contentId}; a finish answers its minutes. */
    @POST("learn/stop")
    Call<LearnStopTimeResponse> stopLearn(@Body RequestBody body);

    /** Ends the running session, keeping what was learnt. */
    @POST("learn/keep")
    Call<LearnStopTimeResponse> stopLearnTime();

    /** Ends the running session and drops it. */
    @POST("learn/abandon")
    Call<LearnContentResponse> finishLearn();

    /** {id, and backgroundUrl, copy or steep}: the content's background, its words and the immersive mode. */
    @POST("learn/background")
    Call<LearnContentResponse> updateBgSettings(@Body RequestBody body);

    /** The backgrounds to choose from, with their words. */
    @GET("learn/backgrounds")
    Call<LearnBgTextResponse> getLearnBgTexts();

    /** Today's ranking among friends, before and after the session. */
    @GET("learn/sort")
    Call<LearnSortResponse> getLearnSort();

    /** The check-in groups' progress today. */
    @GET("learn/daka")
    Call<LearnDakaResponse> getLearnDaka();

    @FormUrlEncoded
    @POST("learn/label")
    Call<LearnDoneResponse> updateStudyInfoName(@Field("studyInfoName") String studyInfoName);

    /** The labels the user gave sessions before. */
    @GET("learn/tags")
    Call<LearnTagHistoryResponse> getLearnTagHistory();

    /** The address of today's share picture. */
    @GET("learn/share/pic")
    Call<LearnSharePicResponse> getSharePic();

    /** Stops the notice when a session runs over its limit. */
    @POST("learn/notify/cancel")
    Call<CancelNotifyResponse> cancelNotify();
}
