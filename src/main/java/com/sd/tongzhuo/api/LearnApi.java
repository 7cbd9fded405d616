package com.sd.tongzhuo.api;

import com.sd.tongzhuo.learntime.bean.LearnChartResponse;
import com.sd.tongzhuo.learntime.bean.LearnChartWeekResponse;
import com.sd.tongzhuo.learntime.bean.LearnDoneResponse;
import com.sd.tongzhuo.learntime.bean.LearnOverviewResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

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
}
