/*
 * Shows a paged list of a group's members, ten per request, using the group id from the intent and
 * the stored user id as arguments to getGroupMembers. initView wires the list, its auto load-more
 * footer and row clicks, then fetches page 1 as a refresh. Each later load-more requests the page
 * field, which a response with rows sets to the page just loaded and then advances. The header
 * title shows the server's member total, and tapping a row opens that member's personal info
 * screen.
 */
package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.group.adapter.GroupMemberAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.group.bean.GroupMemberData;
import com.sd.tongzhuo.group.bean.GroupMemberResponse;
import com.sd.tongzhuo.group.bean.GroupUser;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupMemberActivity extends BaseActivity {

    private SwipeRecyclerView recyclerView;
    private CustomBaseHeader header;
    private List<GroupUser> users;
    private GroupMemberAdapter adapter;
    /**
     * Next page to request; it starts at 1 and moves forward only after a response that carries
     * rows.
     */
    private int page = 1;
    private int total;
    private long currentUserId;
    private String groupId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    public void initViews() {
        initView();
    }

    public void initView(){
        currentUserId= SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid",-1L);
        groupId = getIntent().getStringExtra("groupId");
        recyclerView = (SwipeRecyclerView) findViewById(R.id.swipe_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(GroupMemberActivity.this, PersonalInfoActivity.class);
                // The row's userId string is parsed to a long, so it must be numeric.
                i.putExtra("userId",Long.parseLong(users.get(position).getUserId()));
                startActivity(i);
            }
        });
        users = new ArrayList<>();
        adapter = new GroupMemberAdapter(users,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Marks the list as non-empty with more data, so the load-more footer is active before the
        // first response arrives.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestMembers(page,false);
            }
        });

        header = (CustomBaseHeader) findViewById(R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        //请求成员
        requestMembers(1,true);
    }

    /**
     * The page parameter shadows the field; the callback writes the field through
     * GroupMemberActivity.this.
     */
    private void requestMembers(final Integer page, final boolean isRefresh) {
        ApiClient.getInstance().create(GroupApi.class).getGroupMembers(
                groupId,
                String.valueOf(currentUserId),
                page,
                10)
                .enqueue(new Callback<GroupMemberResponse>() {
                    @Override
                    public void onResponse(Call<GroupMemberResponse> call, Response<GroupMemberResponse> response) {
                        GroupMemberResponse memberResponse = response.body();
                        if (memberResponse != null && memberResponse.getCode() == 0) {
                            GroupMemberData memberData = memberResponse.getData();
                            if (memberData != null) {
                                total = memberData.getTotal();
                                header.setHeaderTitle("群成员(" + total + ")");
                                GroupMemberActivity.this.page = page;
                                List<GroupUser> rows = memberData.getRows();
                                if (rows != null) {
                                    if (isRefresh) {
                                        users.clear();
                                        users.addAll(rows);
                                        // 首页已包含全部成员时不再加载更多
                                        if (10 >= total) {
                                            recyclerView.loadMoreFinish(false, false);
                                        }
                                    } else {
                                        users.addAll(rows);
                                        if (rows.size() > 0) {
                                            // With a total of 25, page 2 gives 2*10=20<25, so more
                                            // remain; page 3 gives 30, which is not below 25, so
                                            // loading stops. The 10 must match the page size in
                                            // the request.
                                            recyclerView.loadMoreFinish(false, (GroupMemberActivity.this.page * 10) < total);
                                        } else {
                                            // An empty page reports empty data to the footer,
                                            // still using the same count test for more.
                                            recyclerView.loadMoreFinish(true, (GroupMemberActivity.this.page * 10) < total);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Advanced only here, so a failed or row-less response leaves
                                    // page unchanged and the next load-more asks for the same page
                                    // again.
                                    GroupMemberActivity.this.page++;
                                } else {
                                    showLoadFailure(isRefresh);
                                }
                            } else {
                                showLoadFailure(isRefresh);
                            }
                        } else {
                            showLoadFailure(isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupMemberResponse> call, Throwable t) {
                        showLoadFailure(isRefresh);
                    }
                });
    }

    /**
     * A failed first load leaves the list empty with no message; only load-more failures show an
     * error in the footer.
     */
    private void showLoadFailure(boolean isRefresh) {
        if (!isRefresh) {
            //不是刷新，那就是加载更多
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }
}
