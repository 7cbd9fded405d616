/*
 * Shows the current user's like messages as a paged list, fetched 10 at a time through
 * MessageApi.getZanMessages. initView sets up a vertical list with a 1dp divider, pull-to-refresh
 * and automatic load-more, and both paths call loadData(offset, refresh). On success the callback
 * stores total, sets page to the offset it requested and then advances it, so after each
 * successful load page names the next page to request. A refresh replaces zanList and a load-more
 * appends to it; the adapter holds that same list. Failed requests, missing bodies, non-zero codes
 * and missing data all go to finishLoading.
 */
package com.sd.tongzhuo.message.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sd.tongzhuo.api.MessageApi;
import com.sd.tongzhuo.message.adapter.MessageZanAdapter;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.message.bean.MessageZanBean;
import com.sd.tongzhuo.message.bean.MessageZanData;
import com.sd.tongzhuo.message.bean.MessageZanResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageZanFragment extends BaseFragment {
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Read once in initView; -1 when no id is stored, and that value is then sent to the server as
     * is.
     */
    public long userId;
    /**
     * 1-based. After a successful response it is one past the last page loaded.
     */
    public int page = 1;
    /**
     * Total item count reported by the server, compared with page * 10 to decide whether more
     * pages remain.
     */
    public int total;
    /**
     * Shared with the adapter, so it is changed in place and only assigned here in initView.
     */
    public List<MessageZanBean> zanList;
    public MessageZanAdapter adapter;

    @Override
    public int getLayoutId() {
        return 2131558677;
    }

    @Override
    public void initView(View view) {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
        recyclerView = view.findViewById(2131362630);
        refreshLayout = view.findViewById(2131362639);
        zanList = new ArrayList<>();
        // 1dp converted to pixels for the divider, e.g. 3 pixels on a screen with density 3.
        int spacing = DensityUtil.dp2px(getActivity(), 1.0F);
        SpaceItemDecoration decoration = new SpaceItemDecoration(spacing, LinearLayoutManager.VERTICAL, false);
        decoration.setColor(Color.parseColor("#EDEDED"));
        recyclerView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageZanAdapter(getActivity(), zanList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Puts the load-more footer back into its has-more state before reloading, because
                // an earlier load may have reported that no more data exists.
                recyclerView.loadMoreFinish(false, true);
                page = 1;
                loadData(page, true);
            }
        });

        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses page as advanced by the last success, e.g. 2 right after the first refresh.
                loadData(page, false);
            }
        });
    }

    @Override
    public void loadData() {
        // The first load always asks for page 1 as a refresh.
        loadData(1, true);
    }

    public final void loadData(final int offset, final boolean refresh) {
        ApiClient.getInstance().create(MessageApi.class)
                .getZanMessages(userId, offset, 10)
                .enqueue(new Callback<MessageZanResponse>() {
                    @Override
                    public void onResponse(Call<MessageZanResponse> call, Response<MessageZanResponse> response) {
                        MessageZanResponse messageZanResponse = response.body();
                        if (messageZanResponse != null && messageZanResponse.getCode() == 0) {
                            MessageZanData data = messageZanResponse.getData();
                            if (data != null) {
                                total = data.getTotal();
                                // page is taken from the offset this request used, not from
                                // whatever value the field holds when the response arrives.
                                page = offset;
                                List<MessageZanBean> rows = data.getRows();
                                if (rows != null) {
                                    if (refresh) {
                                        zanList.clear();
                                        zanList.addAll(rows);
                                        refreshLayout.setRefreshing(false);
                                        // Everything fits on the first page of 10
                                        if (10 >= total) {
                                            // Marks that no more data exists, so auto load-more
                                            // stops when all items arrived in the refresh.
                                            recyclerView.loadMoreFinish(false, false);
                                        }
                                    } else {
                                        zanList.addAll(rows);
                                        // With total 25, page 2 gives 20 < 25, so more remains;
                                        // page 3 gives 30 < 25, which is false and ends load-more.
                                        // An empty rows list passes dataEmpty as true.
                                        if (rows.size() > 0) {
                                            recyclerView.loadMoreFinish(false, page * 10 < total);
                                        } else {
                                            recyclerView.loadMoreFinish(true, page * 10 < total);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Advanced only after rows were applied, so a failed request
                                    // leaves page unchanged and the next attempt asks for the same
                                    // page.
                                    page++;
                                } else {
                                    finishLoading(refresh);
                                }
                            } else {
                                finishLoading(refresh);
                            }
                        } else {
                            finishLoading(refresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageZanResponse> call, Throwable t) {
                        finishLoading(refresh);
                    }
                });
    }

    /**
     * A refresh failure only stops the spinner and keeps the old list. A load-more failure
     * switches the footer to its error state with the text 请求失败 (request failed).
     */
    public final void finishLoading(boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    @Override
    public void unregisterEvents() {

    }
}
