/*
 * Retrofit calls for the social lists around diaries: the friend list, diaries of followed users,
 * recommended users and user search.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.follow.bean.FriendResponse;
import com.sd.tongzhuo.follow.bean.RecommendResponse;
import com.sd.tongzhuo.follow.bean.SearchResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DiaryService {

    /**
     * The only call here that takes a caller-built body; the rest pass everything as query
     * parameters.
     */
    @POST("friends")
    Call<FriendResponse> getFriendList(@Body RequestBody body);

    /** Diaries of the users one follows. */
    @GET("diaries/follow")
    Call<DiaryListResponse> getFollowDiaries(@Query("pageNumber") Integer page, @Query("pageSize") int pageSize);

    /**
     * Both paging values are ints, so they are always sent.
     */
    @GET("users/recommend")
    Call<RecommendResponse> getRecommendUsers(@Query("pageNumber") int page, @Query("pageSize") int pageSize);

    /**
     * Retrofit URL-encodes keyword. A null page leaves pageNumber out while pageSize is always
     * sent.
     */
    @GET("users/search")
    Call<SearchResponse> searchUser(@Query("keyword") String keyword, @Query("pageNumber") Integer page,
                                    @Query("pageSize") int pageSize);
}
