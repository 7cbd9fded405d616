/*
 * Retrofit interface for groups in two kinds, plain discussion groups and check-in groups that
 * carry a goal, eliminations and a member ranking. Creation, joining and edits send a JSON
 * RequestBody built by the caller. Dissolving and quitting are POSTs whose ids ride in the query
 * string. Group and user ids always travel as Strings, so callers convert numeric ids first. Reads
 * that need the viewer's perspective take a userId next to the groupId.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.diary.bean.DiaryListResponse;
import com.sd.tongzhuo.group.bean.BaseStringResponse;
import com.sd.tongzhuo.group.bean.DakaGroupDetailResponse;
import com.sd.tongzhuo.group.bean.DakaGroupListResponse;
import com.sd.tongzhuo.group.bean.DakaTaotaiResponse;
import com.sd.tongzhuo.group.bean.DakaUserSortResponse;
import com.sd.tongzhuo.group.bean.DiscussGroupListResponse;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.group.bean.GroupMemberResponse;
import com.sd.tongzhuo.group.bean.GroupStayTimeResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * create, join, update and nickname all answer GroupInfoResponse, and createDakaGroup answers the
 * same DakaGroupDetailResponse as getGroupDetail, so each pair can share one parser.
 */
public interface GroupApi {

    /** A discussion group: {builderId, type 1, userIdList}. */
    @POST("group")
    Call<GroupInfoResponse> createGroup(@Body RequestBody body);

    /** A check-in group: {groupInfoVO {builderId, type 2, groupName, groupDesc}, groupGoalVO {learningDuration, undoRemainDays}}. */
    @POST("group/daka")
    Call<DakaGroupDetailResponse> createDakaGroup(@Body RequestBody body);

    /** The discussion groups (type 1), the user's own first. */
    @GET("groups/discuss")
    Call<DiscussGroupListResponse> getDiscussGroupList(@Query("type") int type, @Query("userId") String userId,
                                                       @Query("pageNumber") int page, @Query("pageSize") int pageSize);

    /** The check-in groups (type 2), older than the last one shown. */
    @GET("groups/daka")
    Call<DakaGroupListResponse> getDakaGroupList(@Query("type") int type, @Query("userId") String userId,
                                                 @Query("pageNumber") int page, @Query("pageSize") int pageSize,
                                                 @Query("createTime") String createTime);

    /** A group as the user sees it: members, whether the user built it or was eliminated. */
    @GET("group/info")
    Call<GroupInfoResponse> getGroupInfo(@Query("groupId") String groupId, @Query("userId") String userId);

    /** The hours the group's members have spent in it. */
    @GET("group/stay")
    Call<GroupStayTimeResponse> getStayTime(@Query("groupId") String groupId);

    /** {userId, groupId}; code 100419 when the group is full. */
    @POST("group/join")
    Call<GroupInfoResponse> joinGroup(@Body RequestBody body);

    /**
     * No body: groupId and userId go in the query of this POST, and the answer is the
     * BaseStringResponse that quitGroup also returns.
     */
    @POST("group/dissolve")
    Call<BaseStringResponse> dissolveGroup(@Query("groupId") String groupId, @Query("userId") String userId);

    /**
     * Same shape and answer type as dissolveGroup; only the path tells the two apart.
     */
    @POST("group/quit")
    Call<BaseStringResponse> quitGroup(@Query("groupId") String groupId, @Query("userId") String userId);

    /** {groupId, userId, and groupName, groupDesc or groupNotice}; the builder only. */
    @POST("group/update")
    Call<GroupInfoResponse> updateGroupInfo(@Body RequestBody body);

    /** {groupId, userId, groupNickName}. */
    @POST("group/nickname")
    Call<GroupInfoResponse> updateGroupNickName(@Body RequestBody body);

    /**
     * Paging is boxed Integer here and on getMemberDiaries and getUserSortList, so a null page or
     * pageSize drops that parameter. The int paging of the list calls above is always sent.
     */
    @GET("group/members")
    Call<GroupMemberResponse> getGroupMembers(@Query("groupId") String groupId, @Query("userId") String userId,
                                              @Query("pageNumber") Integer page, @Query("pageSize") Integer pageSize);

    /** The members' diaries, newest first. */
    @GET("group/diaries")
    Call<DiaryListResponse> getMemberDiaries(@Query("groupId") String groupId, @Query("pageNumber") Integer page,
                                             @Query("pageSize") Integer pageSize);

    /** A check-in group with its goal. */
    @GET("group/daka/detail")
    Call<DakaGroupDetailResponse> getGroupDetail(@Query("groupId") String groupId, @Query("userId") String userId);

    /** How many members the check-in group has eliminated, of how many. */
    @GET("group/daka/taotai")
    Call<DakaTaotaiResponse> getTaotaiCount(@Query("groupId") String groupId, @Query("userId") String userId);

    /** The members by check-in days; the first row of page 1 is the user. */
    @GET("group/daka/sort")
    Call<DakaUserSortResponse> getUserSortList(@Query("groupId") String groupId, @Query("userId") String userId,
                                               @Query("pageNumber") Integer page, @Query("pageSize") Integer pageSize);
}
