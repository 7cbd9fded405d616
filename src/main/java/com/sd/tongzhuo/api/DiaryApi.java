package com.sd.tongzhuo.api;

import com.sd.tongzhuo.diary.bean.CommentResponse;
import com.sd.tongzhuo.diary.bean.DiaryDetailHeaderResponse;
import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.diary.bean.DiaryReplyDetailResponse;
import com.sd.tongzhuo.diary.bean.DiaryReplyReponse;
import com.sd.tongzhuo.diary.bean.DiaryZanResponse;
import com.sd.tongzhuo.diary.bean.PostDiaryResponse;
import com.sd.tongzhuo.diary.bean.SaveTopicResponse;
import com.sd.tongzhuo.diary.bean.TopicDetailResponse;
import com.sd.tongzhuo.diary.bean.TopicHotResponse;
import com.sd.tongzhuo.live.bean.UploadImgResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for diaries: the feed, a diary with its replies and likes, posting,
 * forwarding, deleting, topics, image upload and share records. Reads put ids in the path and
 * paging in the query. Writes take a RequestBody whose JSON fields the caller must supply, since
 * nothing here checks them. Where page is a boxed Integer, passing null leaves pageNumber out of
 * the request, while an int pageSize is always sent.
 */
public interface DiaryApi {

    /** The diary feed, newest first; a first page's createTime keeps the following pages steady. */
    @GET("diaries")
    Call<DiaryListResponse> getDiaryList(@Query("pageNumber") Integer page, @Query("pageSize") int pageSize,
                                         @Query("firstCreateTime") String firstCreateTime);

    /**
     * The id goes into the path as an int, so it can never be null here.
     */
    @GET("diary/{id}")
    Call<DiaryDetailHeaderResponse> getDiaryDetail(@Path("id") int diaryId);

    @GET("diary/{id}/replies")
    Call<DiaryReplyReponse> getDiaryReplies(@Path("id") int diaryId, @Query("pageNumber") int page,
                                            @Query("pageSize") int pageSize);

    /**
     * Unlike getDiaryReplies, this call also sends a userId alongside the paging.
     */
    @GET("comment/{id}")
    Call<DiaryReplyDetailResponse> getCommentReplyDetail(@Path("id") int commentId, @Query("userId") long userId,
                                                         @Query("pageNumber") int page, @Query("pageSize") int pageSize);

    /** A like: type 1 a diary, 3 a comment. */
    @POST("zan")
    Call<CommentResponse> zan(@Body RequestBody body);

    /**
     * Takes a caller-built body like zan, and answers the same CommentResponse.
     */
    @POST("zan/cancel")
    Call<CommentResponse> cancelZan(@Body RequestBody body);

    /** A reply: type 1 to a diary, 3 to a comment. */
    @POST("comment")
    Call<CommentResponse> comment(@Body RequestBody body);

    /**
     * delete and deleteComment differ only in their path, so a comment id passed to delete
     * addresses the diary with that id instead.
     */
    @DELETE("diary/{id}")
    Call<CommentResponse> delete(@Path("id") int id);

    @DELETE("comment/{id}")
    Call<CommentResponse> deleteComment(@Path("id") int id);

    /**
     * targetId is paired with the type query parameter, and paging is always sent because both are
     * ints.
     */
    @GET("zans")
    Call<DiaryZanResponse> getZanList(@Query("targetId") int targetId, @Query("type") int type,
                                      @Query("pageNumber") int page, @Query("pageSize") int pageSize);

    @POST("topic/detail")
    Call<TopicDetailResponse> getTopicDetail(@Body RequestBody body);

    @POST("topic/attention")
    Call<CommentResponse> setTopicAttention(@Body RequestBody body);

    /**
     * A null page leaves pageNumber out of the query, as in getDiaryList.
     */
    @GET("topic/{id}/diaries")
    Call<DiaryListResponse> getTopicDiaries(@Path("id") int topicId, @Query("pageNumber") Integer page,
                                            @Query("pageSize") int pageSize);

    /**
     * The body is a multipart RequestBody built by the caller. The answer is UploadImgResponse
     * from the live bean package.
     */
    @POST("upload/images")
    Call<UploadImgResponse> uploadImages(@Body RequestBody multipart);

    @POST("diary")
    Call<PostDiaryResponse> postDiary(@Body RequestBody body);

    /**
     * Answers the same PostDiaryResponse as postDiary but posts to its own path.
     */
    @POST("diary/forward")
    Call<PostDiaryResponse> postForwardDiary(@Body RequestBody body);

    /**
     * Answers the shared CommentResponse, as do likes, comments, deletions and topic attention.
     */
    @POST("share/record")
    Call<CommentResponse> recordShare(@Body RequestBody body);

    /** The topic picker: the user's recent topics and the recommended ones. */
    @GET("topic/hot")
    Call<TopicHotResponse> getHotTopics();

    /** Finds a topic by name, creating it when it is new. */
    @POST("topic/save")
    Call<SaveTopicResponse> saveTopic(@Body RequestBody body);
}
