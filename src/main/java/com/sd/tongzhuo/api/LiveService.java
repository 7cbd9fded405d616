/*
 * Retrofit calls around live rooms and the social actions reachable from them. A user creates or
 * joins a room and asks for a seat, and the owner then reads the requests, marks withdrawn ones as
 * seen and agrees to one. Most ids go in the query string, even on POSTs; only create, update and
 * report send a caller-built body.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.live.bean.LearnTimeResponse;
import com.sd.tongzhuo.live.bean.LiveListResponse;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.LiveSocketResponse;
import com.sd.tongzhuo.live.bean.QuickJoinResponse;
import com.sd.tongzhuo.live.bean.RecentChatResponse;
import com.sd.tongzhuo.live.bean.RequestMicResponse;
import com.sd.tongzhuo.live.bean.RoomDetailResponse;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Room ids are int and user ids long, except applyUserId in agreeMic, which is an int. Boxed
 * parameters drop out of the query when null: getUserLiveStatus with no roomId, or a first
 * getLiveList page with no createTime.
 */
public interface LiveService {

    /**
     * The same two ids in the same roles serve follow and unfollow, so an unfollow must pass them
     * in the order the follow used.
     */
    @POST("follow")
    Call<LiveResponse> follow(@Query("fansUserId") long fansUserId, @Query("starUserId") long starUserId);

    /**
     * Answers the same LiveResponse as follow.
     */
    @POST("unfollow")
    Call<LiveResponse> unfollow(@Query("fansUserId") long fansUserId, @Query("starUserId") long starUserId);

    /** A friend request; type 3 is one sent from a user's page or a search. */
    @POST("friend/apply")
    Call<Object> addFriend(@Query("fromUserId") long fromUserId, @Query("toUserId") long toUserId,
                           @Query("message") String message, @Query("type") int type);

    /**
     * Answers an untyped Object, like addFriend, so none of the reply's fields are typed here.
     */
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

    /** A room to join: data is its id; code 1 when no room is open. */
    @GET("live/quick")
    Call<QuickJoinResponse> quickJoin();

    /** The open rooms, newest first; a load-more passes the last one's createTime. */
    @GET("live/list")
    Call<LiveListResponse> getLiveList(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize,
                                       @Query("userId") long userId, @Query("createTime") String createTime);

    /** {ownerUserId, roomName, studyContent, roomPublisherMax}: data.roomId is the new room. */
    @POST("live/create")
    Call<UserLiveStatusResponse> createRoom(@Body RequestBody body);

    /** The room's name, the owner's study content and whether only members may ask for the mic. */
    @GET("live/room")
    Call<LiveResponse> getRoomInfo(@Query("roomId") int roomId, @Query("userId") long userId);

    /** {id, ownerUserId, roomName, studyContent, onlyVipApply}: the owner's edit. */
    @POST("live/room/update")
    Call<LiveResponse> updateRoom(@Body RequestBody body);

    /** The room with its seats and audience. */
    @GET("live/detail")
    Call<RoomDetailResponse> getRoomDetail(@Query("roomId") int roomId);

    /**
     * roomId and userId go in the query of a bodyless POST. The answer is the LiveResponse shared
     * by the mic calls and the room edit.
     */
    @POST("live/join")
    Call<LiveResponse> joinRoom(@Query("roomId") int roomId, @Query("userId") long userId);

    /** Asks the owner for a seat. */
    @POST("live/mic/apply")
    Call<LiveResponse> applyMic(@Query("roomId") int roomId, @Query("userId") long userId);

    /** Withdraws the user's waiting request. */
    @POST("live/mic/cancel")
    Call<LiveResponse> cancelApplyMic(@Query("roomId") int roomId, @Query("userId") long userId);

    /** The owner's view of the requests: waiting (1) and withdrawn (3). */
    @GET("live/mic/requests")
    Call<RequestMicResponse> getMicRequests(@Query("roomId") int roomId);

    /** The owner has seen these withdrawn requests (ids joined by commas). */
    @POST("live/mic/read")
    Call<LiveResponse> readCancelledRequests(@Query("roomId") int roomId, @Query("ids") String ids);

    /** The owner (userId) gives applyUserId a seat. */
    @POST("live/mic/agree")
    Call<LiveResponse> agreeMic(@Query("roomId") int roomId, @Query("userId") long userId,
                                @Query("applyUserId") int applyUserId);
}
