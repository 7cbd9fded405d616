package com.sd.tongzhuo.api;

import com.sd.tongzhuo.message.bean.UnReadMessageResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /** The chat messages to myUid from toUserId of a type that came after the given message id. */
    @GET("messages/unread")
    Call<UnReadMessageResponse> getUnreadMessages(@Query("userId") String myUid, @Query("type") String type,
                                                  @Query("lastOffset") String lastOffset, @Query("toUserId") String toUserId);
}
