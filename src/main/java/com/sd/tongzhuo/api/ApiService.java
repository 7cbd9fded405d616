/*
 * Retrofit declarations for three reads: unread chat messages, friend requests and the home feed.
 * Each returns a Call that the caller must enqueue or execute, and the base URL is set where the
 * Retrofit instance is built.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.message.bean.MessageApplyFriendResponse;
import com.sd.tongzhuo.message.bean.UnReadMessageResponse;
import com.sd.tongzhuo.user.bean.HomeItemResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getUnreadMessages takes every value as a String, so callers convert ids and offsets themselves;
 * Retrofit leaves out any query parameter passed as null. The two POSTs take a RequestBody that
 * the caller builds.
 */
public interface ApiService {

    /** The chat messages to myUid from toUserId of a type that came after the given message id. */
    @GET("messages/unread")
    Call<UnReadMessageResponse> getUnreadMessages(@Query("userId") String myUid, @Query("type") String type,
                                                  @Query("lastOffset") String lastOffset, @Query("toUserId") String toUserId);

    /** {pageNumber, pageSize, userId}: the friend requests the user sent and received, newest first. */
    @POST("friend/applies")
    Call<MessageApplyFriendResponse> getFriendApplyList(@Body RequestBody body);

    /** The recommended feed: users, groups and rooms, each kind paged by its own createTime cursor. */
    @POST("home/items")
    Call<HomeItemResponse> getHomeItems(@Body RequestBody body);
}
