package com.sd.tongzhuo.api;

import com.sd.tongzhuo.live.bean.LearnTimeResponse;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.LiveSocketResponse;
import com.sd.tongzhuo.live.bean.RecentChatResponse;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveService {

    @POST("follow")
    Call<LiveResponse> follow(@Query("fansUserId") long fansUserId, @Query("starUserId") long starUserId);

    @POST("unfollow")
    Call<LiveResponse> unfollow(@Query("fansUserId") long fansUserId, @Query("starUserId") long starUserId);

    /** A friend request; type 3 is one sent from a user's page or a search. */
    @POST("friend/apply")
    Call<Object> addFriend(@Query("fromUserId") long fromUserId, @Query("toUserId") long toUserId,
                           @Query("message") String message, @Query("type") int type);

    @POST("friend/delete")
    Call<Object> deleteFriend(@Query("fromUserId") long fromUserId, @Query("toUserId") long toUserId);

    /** A report of a diary (type 2) or a user (type 3), with the reason chosen. */
    @POST("report")
    Call<LiveResponse> report(@Body RequestBody body);

    /** The recent chats of a user, for sending a share to. */
    @GET("chats/recent")
    Call<RecentChatResponse> getRecentChatList(@Query("userId") long userId);

    /** Whether the user is still in the live room. */
    @GET("live/heartbeat")
    Call<LiveSocketResponse> sendHeartBeat(@Query("roomId") int roomId, @Query("userId") long userId);

    /** Whether the user is in a room (roomId null: any), and whether that room is still open. */
    @GET("live/status")
    Call<UserLiveStatusResponse> getUserLiveStatus(@Query("roomId") Integer roomId, @Query("userId") Long userId);

    /** What the user is doing: 1 free to open a room, 2/12/13 timing, 3 in a live room. */
    @GET("learn/status")
    Call<LearnTimeResponse> getLearnTime(@Query("userId") long userId);
}
