/*
 * Shows a paged list of users who liked a target, with pull-to-refresh and automatic load-more.
 * The target's type and id come from the launching intent. setupZanList wires the header, the
 * list, refresh and load-more, then requests page 1. Every load goes through loadZanList, which
 * asks for pages of 10. The pageNumber and total fields are shared between calls: each successful
 * page sets pageNumber from the server's reply and then moves it one page on. Tapping a row opens
 * that user's personal info screen.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.diary.adapter.DiaryZanAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.DiaryZanData;
import com.sd.tongzhuo.diary.bean.DiaryZanInfo;
import com.sd.tongzhuo.diary.bean.DiaryZanResponse;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.widgets.CustomBaseHeader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiaryZanListActivity extends BaseActivity {

    public SwipeRecyclerView recyclerView;

    public List<DiaryZanInfo> zanList;
    public DiaryZanAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the next page to request. A refresh resets it to 1, and each successful load sets it
     * to the server's page number plus one.
     */
    public int pageNumber = 1;
    public TextView countText;
    /**
     * The like count reported by the server. It decides whether more pages remain.
     */
    public int total;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_zan_list;
    }

    @Override
    public void initView() {
        setupZanList();
    }

    public final void setupZanList() {
        Intent intent = getIntent();
        // A missing extra defaults to -1, and that value is still sent in the request.
        int type = intent.getIntExtra("type", -1);
        int targetId = intent.getIntExtra("targetId", -1);

        ((CustomBaseHeader) findViewById(R.id.diary_zan_list_header)).setHeaderClickListener(
                new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        zanList = new ArrayList<>();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_diary_zan_list);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recycler_view_diary_zan_list);
        recyclerView.setOnItemClickListener(
                new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DiaryZanListActivity.this, PersonalInfoActivity.class);
                // The position is used as an index into zanList, so the adapter must show rows in
                // the same order as that list.
                intent.putExtra("userId", zanList.get(position).getUserId());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiaryZanAdapter(this, zanList);
        recyclerView.setAdapter(adapter);

        countText = (TextView) findViewById(R.id.diary_zan_count_text);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the list as having more pages again before reloading, so load-more works
                // after a refresh even if the end was reached earlier.
                recyclerView.loadMoreFinish(false, true);
                pageNumber = 1;
                loadZanList(targetId, type, pageNumber, true);
            }
        });
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes the current field value, which already points one page past the last
                // loaded page.
                loadZanList(targetId, type, pageNumber, false);
            }
        });
        // The first load counts as a refresh (isFirst), so it replaces the list's contents.
        loadZanList(targetId, type, 1, true);
    }

    /**
     * The pageNumber parameter shadows the field, so the field is reached through
     * DiaryZanListActivity.this.
     */
    public final void loadZanList(int targetId, int type, int pageNumber, final boolean isFirst) {
        ApiClient.getInstance()
                .create(DiaryApi.class)
                .getZanList(targetId, type, pageNumber, 10)
                .enqueue(new Callback<DiaryZanResponse>() {
                    @Override
                    public void onResponse(Call<DiaryZanResponse> call, Response<DiaryZanResponse> response) {
                        DiaryZanResponse body = response.body();
                        // A non-zero code, an empty body, a missing data object, a null row list
                        // or a network failure goes through onRequestFinished.
                        if (body != null && body.getCode().intValue() == 0) {
                            DiaryZanData data = body.getData();
                            if (data != null) {
                                total = data.getTotal();
                                // Reads "N people in total found it great". It is set before the
                                // row list is checked, so it updates even when rows turn out to be
                                // null.
                                countText.setText("共" + total + "人觉得很赞");
                                // The server's page number is trusted over the requested one. The
                                // increment at the end of this branch then makes it point to the
                                // next page.
                                DiaryZanListActivity.this.pageNumber = data.getPageNumber();
                                List<DiaryZanInfo> rows = data.getRows();
                                if (rows != null) {
                                    if (isFirst) {
                                        zanList.clear();
                                        zanList.addAll(rows);
                                        refreshLayout.setRefreshing(false);
                                        // Refresh path: if there are 10 or fewer likes in total,
                                        // everything fits on the first page. For example, total 7
                                        // turns load-more off.
                                        if (10 >= total) {
                                            recyclerView.loadMoreFinish(false, false);
                                        }
                                    } else {
                                        zanList.addAll(rows);
                                        if (rows.size() > 0) {
                                            // Load-more path: with server page 2 and total 25, 2 *
                                            // 10 = 20 < 25, so more pages remain. The field then
                                            // becomes 3.
                                            recyclerView.loadMoreFinish(false, DiaryZanListActivity.this.pageNumber * 10 < total);
                                        } else {
                                            // An empty page reports empty data. More pages are
                                            // still reported when pageNumber * 10 < total.
                                            recyclerView.loadMoreFinish(true, DiaryZanListActivity.this.pageNumber * 10 < total);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    DiaryZanListActivity.this.pageNumber++;
                                } else {
                                    onRequestFinished(isFirst);
                                }
                            } else {
                                onRequestFinished(isFirst);
                            }
                        } else {
                            onRequestFinished(isFirst);
                        }
                    }

                    @Override
                    public void onFailure(Call<DiaryZanResponse> call, Throwable t) {
                        onRequestFinished(isFirst);
                    }
                });
    }

    /**
     * Ends whichever loading state started the request. A refresh only stops its spinner, while a
     * load-more shows error code -1 with the text "request failed".
     */
    public final void onRequestFinished(boolean isFirst) {
        if (isFirst) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    @Override
    public void initData() {

    }
}
