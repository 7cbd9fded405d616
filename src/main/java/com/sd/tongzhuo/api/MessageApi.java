package com.sd.tongzhuo.api;

import com.sd.tongzhuo.message.bean.MessageForwardResponse;
import com.sd.tongzhuo.message.bean.MessageReplyReponse;
import com.sd.tongzhuo.message.bean.MessageZanResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The user's interaction messages, newest first, a page at a time. */
public interface MessageApi {

    /** Comments on the user's diaries and replies to the user's comments. */
    @GET("messages/replies")
    Call<MessageReplyReponse> getReplyList(@Query("userId") long userId, @Query("pageNumber") int pageNumber,
                                           @Query("pageSize") int pageSize);

    /** Reposts of the user's diaries. */
    @GET("messages/forwards")
    Call<MessageForwardResponse> getForwardList(@Query("userId") long userId, @Query("pageNumber") Integer pageNumber,
                                                @Query("pageSize") int pageSize);

    /** Likes of the user's diaries and comments. */
    @GET("messages/zans")
    Call<MessageZanResponse> getZanMessages(@Query("userId") long userId, @Query("pageNumber") int pageNumber,
                                            @Query("pageSize") int pageSize);
}
