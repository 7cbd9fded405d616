/*
 * Retrofit calls for choosing a study room: a screen can list a type's rooms and join one by id,
 * or skip the list and let matchRoom pick.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.learntimeroom.bean.TimeRoomDetailResponse;
import com.sd.tongzhuo.learntimeroom.bean.TimeRoomListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The study rooms of a type, and joining one. */
public interface TimeRoomApi {

    /**
     * type is the same number used as a key by getRoomTypes in RoomApi.
     */
    @GET("room/list")
    Call<TimeRoomListResponse> getRoomList(@Query("type") int type);

    /**
     * roomId goes in the query of a bodyless POST. The answer is the same TimeRoomDetailResponse
     * as matchRoom, so both results can be handled alike.
     */
    @POST("room/join")
    Call<TimeRoomDetailResponse> joinRoom(@Query("roomId") int roomId);

    /** Joins a room of the type with a free seat; 19510 when all are full. */
    @POST("room/match")
    Call<TimeRoomDetailResponse> matchRoom(@Query("type") int type);
}
