/*
 * Retrofit call for the user's system messages, one page at a time.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.message.bean.SystemMessageResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * pageNumber is an Integer, so a null drops it from the query, while pageSize and userId are
 * always sent.
 */
public interface MessageService {

    /** The user's system messages, newest first. */
    @GET("messages/system")
    Call<SystemMessageResponse> getSystemMessages(@Query("pageNumber") Integer pageNumber, @Query("pageSize") int pageSize,
                                                  @Query("userId") long userId);
}
