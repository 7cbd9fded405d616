/*
 * Shows the current user's block list as a paged list with pull-to-refresh and automatic
 * load-more. bindViews sets up the views and listeners and fetches page 1. Both refresh and
 * load-more go through requestBlackList, which fetches 40 rows per page, replaces or appends them
 * in blackList (the adapter's own list) and advances pageIndex. finishLoading ends the spinner or
 * the load-more footer when a request yields nothing usable.
 */
package com.sd.tongzhuo.user.activity;

import retrofit2.Call;
import com.jaeger.library.StatusBarUtil;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.tongzhuo.api.UserApi;
import common.core.app.user.adapter.BlackListAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.user.bean.BlackBean;
import com.sd.tongzhuo.user.bean.BlackData;
import com.sd.tongzhuo.user.bean.BlackResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class MyBlackListActivity extends BaseActivity {

    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;
    /**
     * Same list instance the adapter was built with, so changes here show after
     * notifyDataSetChanged.
     */
    public List<BlackBean> blackList;
    public BlackListAdapter blackAdapter;
    /**
     * Next page to request: set to the fetched page plus one after each response with rows, and
     * back to 1 on refresh.
     */
    public int pageIndex = 1;
    /**
     * Total rows reported by the server in the last response.
     */
    public int totalCount;
    public long userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_black_list_layout;
    }

    @Override
    public void initViews() {
        bindViews();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public final void bindViews() {
        // Stored user id, -1 when absent; it must be set before the adapter and the first request
        // below use it.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        emptyView = findViewById(R.id.emptyView);
        ImageView ivTip = emptyView.findViewById(R.id.iv_tip);
        ivTip.setImageResource(R.mipmap.black_list_empty_tip);

        TextView tvTip = emptyView.findViewById(com.umeng.umcrash.R.id.text);
        tvTip.setText("你还没拉黑他人～");

        CustomBaseHeader header = findViewById(R.id.headerView);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                MyBlackListActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        blackList = new ArrayList<>();
        recyclerView = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.swipe_refresh);

        // 1 dp converted to pixels as the gap between rows, filled with a light grey.
        int space = DensityUtil.dp2px(this, 1);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, 1, false);
        itemDecoration.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyBlackListActivity.this, PersonalInfoActivity.class);
                // The position indexes blackList directly, so this relies on the list and the
                // adapter staying in step.
                intent.putExtra("userId", blackList.get(position).getId());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        blackAdapter = new BlackListAdapter(this, blackList);
        blackAdapter.setUserId(userId);
        recyclerView.setAdapter(blackAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more before reloading, since an earlier page may have marked the
                // list as finished.
                recyclerView.loadMoreFinish(false, true);
                pageIndex = 1;
                requestBlackList(pageIndex, true);
            }
        });

        // Load-more fires by itself on reaching the end; the loadMoreFinish(false, true) below
        // marks the list as not empty with more to come.
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestBlackList(pageIndex, false);
            }
        });

        // The first page is requested as a reload, so the result replaces the list and decides
        // whether the empty view shows.
        requestBlackList(1, true);
    }

    /**
     * The pageIndex parameter shadows the field; the field is only overwritten inside the response
     * callback.
     */
    public final void requestBlackList(final Integer pageIndex, final boolean reload) {
        int count = 40;
        ApiClient.getInstance()
                .create(UserApi.class)
                .getBlackList(userId, pageIndex, 40)
                .enqueue(new Callback<BlackResponse>() {
                    @Override
                    public void onResponse(Call<BlackResponse> call, Response<BlackResponse> response) {
                        BlackResponse blackResponse = response.body();
                        if (blackResponse == null) {
                            finishLoading(reload);
                            return;
                        }

                        BlackData data = blackResponse.getData();
                        if (data == null) {
                            finishLoading(reload);
                            return;
                        }

                        // Both are stored before the rows check; only a non-null rows list
                        // advances pageIndex past the fetched page.
                        totalCount = data.getTotal();
                        MyBlackListActivity.this.pageIndex = pageIndex;

                        List<BlackBean> rows = data.getRows();
                        if (rows != null) {
                            if (reload) {
                                blackList.clear();
                                blackList.addAll(rows);
                                refreshLayout.setRefreshing(false);
                                // Everything fits on the first page, so there is nothing more to load
                                if (count >= totalCount) {
                                    recyclerView.loadMoreFinish(false, false);
                                }

                                // The empty view replaces the list only on a reload with zero
                                // rows.
                                if (rows.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Load-more appends. For example, with a total of 95, pages 1 to 3
                                // bring 40, 40 and 15 rows; page 4 returning none marks the data
                                // empty with no more pages, which stops further loading.
                                blackList.addAll(rows);
                                if (rows.size() > 0) {
                                    recyclerView.loadMoreFinish(false, true);
                                } else {
                                    recyclerView.loadMoreFinish(true, false);
                                }
                            }

                            blackAdapter.notifyDataSetChanged();
                            // For example, fetching page 2 sets the field to 2 above, and this
                            // makes it 3 for the next load-more; a page with zero rows still
                            // advances it.
                            MyBlackListActivity.this.pageIndex++;
                        } else {
                            // A response without rows is handled like a failure.
                            finishLoading(reload);
                        }
                    }

                    @Override
                    public void onFailure(Call<BlackResponse> call, Throwable t) {
                        finishLoading(reload);
                    }
                });
    }

    /**
     * A failed reload just stops the refresh spinner and keeps the old rows; a failed load-more
     * shows the footer error with code -1.
     */
    public final void finishLoading(boolean reload) {
        if (reload) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }
}
