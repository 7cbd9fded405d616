/*
 * Shows a paged, pull-to-refresh list of forward messages for the current user, ten per page,
 * fetched from the message API. initViews reads the user id from preferences, builds the divider,
 * layout manager and adapter over forwardList, and hooks the refresh and load-more listeners to
 * requestForwards. requestForwards passes the user id, page number and page size of 10 as call
 * arguments and, on success, replaces or extends forwardList before notifying the adapter. The
 * page and total fields carry paging state between calls, and requests depend on initViews having
 * created the list, adapter and views.
 */
package com.sd.tongzhuo.message.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sd.tongzhuo.api.MessageApi;
import client.core.app.module.adapter.ForwardAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.message.bean.MessageForwardBean;
import com.sd.tongzhuo.message.bean.MessageForwardData;
import com.sd.tongzhuo.message.bean.MessageForwardResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageForwardFragment extends BaseFragment {
    /**
     * Taken from preferences in initViews, defaulting to -1 when nothing is stored.
     */
    public long userId;
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public List<MessageForwardBean> forwardList;
    public ForwardAdapter adapter;
    /**
     * Page the next load-more asks for; refresh sets it back to 1 and each successful response
     * leaves it at the answered page plus one.
     */
    public int page = 1;
    /**
     * Server's total count from the latest successful response, used to tell whether page times 10
     * has covered every item.
     */
    public int total;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    public void initView(View view) {
        initViews(view);
    }

    @Override
    public void loadData() {
        // Loads page 1 in refresh mode so existing rows are cleared before the new ones are added.
        requestForwards(1, true);
    }

    @Override
    public void unregisterEvents() {

    }

    public final void initViews(View view) {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        forwardList = new ArrayList<>();

        // SpaceItemDecoration
        int space = DensityUtil.dp2px(getActivity(), 1.0f);
        SpaceItemDecoration decoration = new SpaceItemDecoration(space, LinearLayoutManager.VERTICAL, false);
        decoration.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(decoration);

        // LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Listener
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });

        // Adapter
        adapter = new ForwardAdapter(getActivity(), forwardList);
        recyclerView.setAdapter(adapter);

        // Pull to refresh and load more
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restores load-more first, since a previous response may have marked the end of
                // the data.
                recyclerView.loadMoreFinish(false, true);
                page = 1;
                requestForwards(page, true);
            }
        });

        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Initial state of data present with more available, so load-more fires when the end of
        // the list is reached.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page field, which already points past the last page received.
                requestForwards(page, false);
            }
        });
    }

    /**
     * A successful response with rows replaces forwardList on refresh or appends to it on
     * load-more; null bodies, null data, null rows and network failures all end in finishLoading.
     */
    public final void requestForwards(final Integer pageNumber, final boolean isRefresh) {
        ApiClient.getInstance().create(MessageApi.class)
                .getForwardList(userId,pageNumber,10)
                .enqueue(new Callback<MessageForwardResponse>() {
                    @Override
                    public void onResponse(Call<MessageForwardResponse> call, Response<MessageForwardResponse> res) {
                        MessageForwardResponse result = res.body();
                        // Here a null body or non-zero code is handled like a failed request, so
                        // loading indicators are cleared.
                        if (result == null || result.getCode() != 0) {
                            finishLoading(isRefresh);
                            return;
                        }
                        MessageForwardData data = result.getData();
                        if (data == null) {
                            finishLoading(isRefresh);
                            return;
                        }
                        total = data.getTotal();
                        // Keeps the answered page so the end-of-data check and the increment below
                        // use it.
                        page = pageNumber;
                        List<MessageForwardBean> list = data.getRows();
                        if (list != null) {
                            if (isRefresh) {
                                forwardList.clear();
                                forwardList.addAll(list);
                                refreshLayout.setRefreshing(false);
                                // A total of 10 or fewer fits on the first page, so load-more is
                                // turned off.
                                if (10 >= total) {
                                    recyclerView.loadMoreFinish(false,false);
                                }
                            } else {
                                forwardList.addAll(list);
                                if (list.size() > 0) {
                                    // Continues loading only while page times 10 is under total:
                                    // total 12 with page 1 gives 10 < 12, so more is available;
                                    // page 2 gives 20 >= 12, so it ends.
                                    recyclerView.loadMoreFinish(false, (page * 10 >= total) ? false : true);
                                } else {
                                    // No rows on this page is reported as empty data, while
                                    // hasMore still follows the page and total rule.
                                    recyclerView.loadMoreFinish(true, (page * 10 >= total) ? false : true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Moves to the page the next load-more should fetch.
                            page += 1;
                        } else {
                            finishLoading(isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageForwardResponse> call, Throwable throwable) {
                        finishLoading(isRefresh);
                    }
                });
    }

    /**
     * Stops the refresh spinner for refresh requests, or shows the load-more error footer with
     * code -1 and a failure message otherwise.
     */
    public final void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }
}
