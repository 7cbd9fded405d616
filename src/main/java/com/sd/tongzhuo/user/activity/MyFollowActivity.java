/*
 * Lists, page by page, the users that the stored userId follows, with pull-to-refresh and
 * automatic loading at the bottom. initView builds the header, divider, adapter and listeners and
 * then requests page 1. loadFollows posts pageNumber, pageSize and userId as JSON, and its
 * callback writes into the follows list that the adapter and click handler also read. The callback
 * updates pageNumber and total in place. Every failure path funnels into handleResult, which only
 * resets the refresh spinner or the load-more footer and never clears data.
 */
package com.sd.tongzhuo.user.activity;

import retrofit2.Call;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.UserApi;
import app.core.base.user.adapter.FollowAdapter;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.FollowBean;
import com.sd.tongzhuo.user.bean.FollowData;
import com.sd.tongzhuo.user.bean.FollowResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的关注
 */

public class MyFollowActivity extends BaseActivity {
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public List<FollowBean> follows;
    /**
     * Holds the page the next load-more will request. Each successful callback sets it to the
     * loaded page plus one, so after page 2 loads it is 3.
     */
    public int pageNumber = 1;
    /**
     * Total reported by the last accepted response, used with pageNumber*10 to decide whether more
     * pages remain.
     */
    public int total;
    public FollowAdapter adapter;
    public View emptyView;
    public long userId;

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void initView() {
        // -1 is used when the key is absent. The value is fixed for this screen and included in
        // every request body.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        //空页面
        emptyView = findViewById(com.sd.tongzhuo.R.id.empty_layout);
        ImageView emptyImage = emptyView.findViewById(com.sd.tongzhuo.R.id.image);
        emptyImage.setImageResource(com.sd.tongzhuo.R.drawable.image_organizedactivities);
        TextView emptyText = emptyView.findViewById(com.umeng.umcrash.R.id.text);
        emptyText.setText("快去关注感兴趣的同学");

        //自定义bar
        CustomBaseHeader header = findViewById(com.sd.tongzhuo.R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                //此页面没有此功能
            }
        });

        // The adapter keeps this exact list, so loadFollows must clear and add to it rather than
        // assign a new list.
        follows = new ArrayList<FollowBean>();
        // recycler view
        recyclerView = findViewById(com.sd.tongzhuo.R.id.follow_recycler_view);
        refreshLayout = findViewById(com.sd.tongzhuo.R.id.follow_refresh_layout);

        int dividerHeightDp = 1;//分隔线高度
        SpaceItemDecoration divider = new SpaceItemDecoration(
                DensityUtil.dp2px(MyFollowActivity.this, dividerHeightDp),
                1, false);
        divider.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyFollowActivity.this, PersonalInfoActivity.class);
                // position indexes follows directly, which stays correct because the adapter
                // displays the same list.
                intent.putExtra("userId", follows.get(position).getFollowUserId());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FollowAdapter(MyFollowActivity.this, follows);
        recyclerView.setAdapter(adapter);

        //设置SwipeRefreshView 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reopens the load-more footer, which may have been closed as finished, before
                // paging starts again at 1.
                recyclerView.loadMoreFinish(false, true);
                pageNumber = 1;
                loadFollows(pageNumber, true);
            }
        });
        // 开启到底自动加载更多
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // The footer is marked as having more data until a response narrows it.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses pageNumber, which the last successful callback advanced past the page it
                // loaded.
                loadFollows(pageNumber, false);
            }
        });

        loadFollows(1, true);
    }

    /**
     * 根据加载或者刷新，显示对应状态信息
     */
    public final void handleResult(boolean refresh) {
        // On a failed refresh the existing rows stay and only the spinner stops. On a failed
        // load-more the footer shows an error with code -1.
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    /**
     * 加载关注用户
     */
    public final void loadFollows(final Integer pageNum, final boolean refresh) {
        //请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNumber", pageNum);
            jsonObject.put("pageSize", 15);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = jsonObject.toString();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonString);
        ApiClient.getInstance().create(UserApi.class)
                .getFollowList(body)
                .enqueue(new Callback<FollowResponse>() {
                    @Override
                    public void onResponse(Call<FollowResponse> call, Response<FollowResponse> response) {
                        FollowResponse body = response.body();
                        // Only code 0 is treated as success. A null body, another code, null data
                        // or null rows all route to handleResult.
                        if (body != null && body.getCode() == 0) {
                            FollowData data = body.getData();
                            if (data != null) {
                                // Both fields are overwritten before rows is checked, so they
                                // change even when rows turns out to be null.
                                total = data.getTotal();
                                pageNumber = pageNum;
                                List<FollowBean> rows = data.getRows();
                                if (rows != null) {
                                    if (refresh) {
                                        // Refresh discards earlier pages. Only this branch decides
                                        // whether the empty placeholder replaces the list.
                                        follows.clear();
                                        follows.addAll(rows);
                                        refreshLayout.setRefreshing(false);

                                        if (follows.size() == 0) {
                                            recyclerView.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        } else {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            emptyView.setVisibility(View.GONE);
                                        }
                                        // When total is 10 or less, the footer is closed with no
                                        // more data as soon as the first page arrives.
                                        if (10 >= total) {
                                            recyclerView.loadMoreFinish(false, false);
                                        }
                                    } else {
                                        follows.addAll(rows);
                                        if (rows.size() > 0) {
                                            // Example: with pageNumber 2 and a total of 15, 2*10 =
                                            // 20 >= 15 gives hasMore false, and with a total of 30
                                            // it gives true.
                                            recyclerView.loadMoreFinish(false, (pageNumber * 10 >= total ? false : true));
                                        } else {
                                            // A page with no rows flags the data as empty, and
                                            // hasMore stays true only while pageNumber*10 is below
                                            // total.
                                            recyclerView.loadMoreFinish(true, (pageNumber * 10 < total ? true : false));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Advanced only after rows were applied, so a load-more that
                                    // fails leaves pageNumber as it was and retries the same page.
                                    pageNumber++;
                                } else {
                                    handleResult(refresh);
                                }
                            } else {
                                handleResult(refresh);
                            }
                        } else {
                            handleResult(refresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<FollowResponse> call, Throwable t) {
                        handleResult(refresh);
                    }
                });
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getLayoutId() {
        return com.sd.tongzhuo.R.layout.activity_my_follow;
    }

}
