package com.sd.tongzhuo.api;

import com.sd.tongzhuo.live.bean.InviteFriendResponse;
import com.sd.tongzhuo.live.bean.LiveResponse;
import com.sd.tongzhuo.live.bean.PersonInfoResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The calls of a live room's parts: its people, leaving, inviting, kicking and reporting. */
public interface LiveAPI {

    /** A user's card: name, avatar, counts and the viewer's relation. */
    @GET("user/{userId}")
    Call<PersonInfoResponse> getUserInfo(@Path("userId") int userId);

    /** {roomId, userId}: leaves the room; the owner's leaving closes it. */
    @POST("live/exit")
    Call<LiveResponse> exitRoom(@Body RequestBody body);

    /** Reasons: 1 politics, 2 porn, 3 abuse, 4 ads. */
    @POST("live/report")
    Call<LiveResponse> reportUser(@Query("roomId") int roomId, @Query("userId") int userId, @Query("type") int type,
                                  @Query("complainedUserId") int complainedUserId);

    /** The friends and groups the user can invite to the mic. */
    @GET("live/invite/list")
    Call<InviteFriendResponse> getInviteList(@Query("userId") int userId);

    /** Invites a friend (toUserId) or a group's members (groupId) to the mic of the room. */
    @POST("live/mic/invite")
    Call<LiveResponse> inviteMic(@Query("roomId") int roomId, @Query("userId") int userId,
                                 @Query("toUserId") String toUserId, @Query("groupId") String groupId);

    /** The owner (userId) sends kickedUserId out of the room. */
    @POST("live/kick")
    Call<LiveResponse> kickUser(@Query("userId") int userId, @Query("kickedUserId") int kickedUserId,
                                @Query("roomId") int roomId);
}
