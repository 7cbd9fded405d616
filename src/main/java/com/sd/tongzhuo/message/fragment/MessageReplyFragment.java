/*
 * Shows a paged, pull-to-refresh list of replies addressed to the current user, ten per page, from
 * the message API. initViews reads the user id, sets up the divider, layout manager and adapter
 * over replyList, and connects the refresh and load-more listeners to requestReplies. Each
 * response either replaces or extends replyList and then notifies the adapter, while page and
 * total keep paging state across calls. Requests rely on initViews having run, since the callback
 * touches the list, adapter and views it creates.
 */
package com.sd.tongzhuo.message.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sd.tongzhuo.api.MessageApi;
import client.core.app.module.adapter.ReplyAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.message.bean.MessageReplyBean;
import com.sd.tongzhuo.message.bean.MessageReplyData;
import com.sd.tongzhuo.message.bean.MessageReplyReponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageReplyFragment extends BaseFragment {
    /**
     * Loaded from preferences in initViews; -1 when no id is stored.
     */
    public long userId;
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public List<MessageReplyBean> replyList;
    public ReplyAdapter adapter;
    /**
     * Page to request on the next load-more; refresh resets it to 1 and a successful response sets
     * it to the answered page plus one.
     */
    public int page = 1;
    /**
     * Total reply count from the last good response, checked against page times 10.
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
        // Page 1 in refresh mode, so the list is rebuilt rather than appended to.
        requestReplies(1, true);
    }

    @Override
    public void unregisterEvents() {

    }

    public final void initViews(View view) {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        replyList = new ArrayList<>();

        // SpaceItemDecoration
        int space = DensityUtil.dp2px(getActivity(), 1.0f);
        SpaceItemDecoration decoration = new SpaceItemDecoration(space, LinearLayoutManager.VERTICAL, false);
        decoration.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(decoration);

        // LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Adapter
        adapter = new ReplyAdapter(getActivity(), replyList);
        recyclerView.setAdapter(adapter);

        // Pull to refresh and load more
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is re-enabled because a previous response may have ended it.
                recyclerView.loadMoreFinish(false, true);
                page = 1;
                requestReplies(page, true);
            }
        });

        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Begins with data present and more available, so reaching the bottom starts loading.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestReplies(page, false);
            }
        });
    }

    /**
     * A good response replaces replyList on refresh or appends on load-more; a null body, non-zero
     * code, null data, null rows or network failure calls finishLoading instead.
     */
    public final void requestReplies(final int pageNumber, final boolean isRefresh) {
        ApiClient.getInstance().create(MessageApi.class)
                .getReplyList(userId,pageNumber,10)
                .enqueue(new Callback<MessageReplyReponse>() {
                    @Override
                    public void onResponse(Call<MessageReplyReponse> call, Response<MessageReplyReponse> res) {
                        MessageReplyReponse result = res.body();
                        if (result == null || result.getCode() != 0){
                            finishLoading(isRefresh);
                            return;
                        };
                        MessageReplyData data = result.getData();
                        if (data == null) {
                            finishLoading(isRefresh);
                            return;
                        }
                        total = data.getTotal();
                        // Keeps the page that answered for the end-of-data check and the
                        // increment.
                        page = pageNumber;
                        List<MessageReplyBean> list = data.getRows();
                        if (list != null) {
                            if (isRefresh) {
                                replyList.clear();
                                replyList.addAll(list);
                                refreshLayout.setRefreshing(false);
                                // With 10 or fewer items the first page holds all of them, so
                                // load-more is turned off.
                                if (10 >= total) {
                                    recyclerView.loadMoreFinish(false,false);
                                }
                            } else {
                                replyList.addAll(list);
                                if (list.size() > 0) {
                                    // More is available while page times 10 is below total: total
                                    // 30 with page 2 gives 20 < 30, while page 3 gives 30 >= 30
                                    // and ends loading.
                                    recyclerView.loadMoreFinish(false, (page * 10 >= total) ? false : true);
                                } else {
                                    // An empty page is flagged as empty data; hasMore uses the
                                    // same rule.
                                    recyclerView.loadMoreFinish(true, (page * 10 >= total) ? false : true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Prepares the page number for the next load-more.
                            page += 1;
                        } else {
                            finishLoading(isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageReplyReponse> call, Throwable throwable) {
                        finishLoading(isRefresh);
                    }
                });
    }

    /**
     * Clears the refresh spinner for refreshes; for load-more it shows the error footer with code
     * -1 and a failure message.
     */
    public final void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }
}
