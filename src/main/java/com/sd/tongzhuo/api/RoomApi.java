/*
 * Retrofit calls behind the study-room screens. Taking or changing a seat sends a JSON body built
 * by the caller, and every other call passes ids in the path or the query.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.learntime.bean.LearnContentListResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomFriendStatusResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomTypeResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomUserDetailResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The study rooms: their types, a room with its seats, taking and leaving a seat, friends' status. */
public interface RoomApi {

    /** Each type as one {key: name} entry; the key is the type's number. */
    @GET("room/types")
    Call<TimeRoomTypeResponse> getRoomTypes();

    /** The user's friends, with whether they are online and in a room. */
    @GET("room/friends")
    Call<TimeRoomFriendStatusResponse> getFriendStatus();

    /**
     * getRoomDetail and getRoomInfo request the same room/{roomId} path with the same answer type,
     * so they return the same data.
     */
    @GET("room/{roomId}")
    Call<TimeRoomDetailResponse> getRoomDetail(@Path("roomId") int roomId);

    /**
     * Identical to getRoomDetail in path, parameter and answer.
     */
    @GET("room/{roomId}")
    Call<TimeRoomDetailResponse> getRoomInfo(@Path("roomId") int roomId);

    /** The user's seat; data is null when they have none. */
    @GET("room/seat")
    Call<TimeRoomUserDetailResponse> getUserSeat(@Query("userId") long userId);

    /** {minutes, useOtherApps, content, contentId}: a free seat in the user's room. */
    @POST("room/seat")
    Call<TimeRoomDetailResponse> takeSeat(@Body RequestBody body);

    /** The same with seatId: that seat. */
    @POST("room/seat/change")
    Call<TimeRoomDetailResponse> changeSeat(@Body RequestBody body);

    /**
     * roomId goes in the query of a POST with no body, and the answer is the same
     * TimeRoomDetailResponse the seat calls return.
     */
    @POST("room/leave")
    Call<TimeRoomDetailResponse> leaveRoom(@Query("roomId") int roomId);

    /**
     * Same path as getUserContentList but sends no userId query parameter.
     */
    @GET("learn/contents")
    Call<LearnContentListResponse> getContentList();

    /** The user's learn contents, the last used marked. */
    @GET("learn/contents")
    Call<LearnContentListResponse> getUserContentList(@Query("userId") long userId);
}
