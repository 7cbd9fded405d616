/*
 * Shows a paged, pull-to-refresh list of the current user's fans, ten per page, loaded from the
 * user API. initViews reads the user id from shared preferences and wires the list's divider,
 * layout manager, adapter and the refresh and load-more listeners. Both listeners call
 * requestFans, which posts a JSON page request and merges the returned rows into fansList, the
 * list the adapter displays. The page and total fields are shared between the listeners and the
 * response callback, and initViews must run before any request because the callback uses the list,
 * adapter and views it creates.
 */
package com.sd.tongzhuo.message.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sd.tongzhuo.api.UserApi;
import app.core.base.user.adapter.FansAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.user.bean.FansBean;
import com.sd.tongzhuo.user.bean.FansData;
import com.sd.tongzhuo.user.bean.FansResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFansFragment extends BaseFragment {
    /**
     * Read from preferences in initViews; it is -1 when no id has been stored, and that value is
     * still sent with each request.
     */
    public long userId;
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public List<FansBean> fansList;
    public FansAdapter adapter;
    /**
     * Next page number to request; reset to 1 by a refresh and set to the answered page plus one
     * after each successful response.
     */
    public int page = 1;
    /**
     * Item count reported by the last successful response, compared with page times the fixed page
     * size of 10 to decide whether more pages exist.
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
        // The first page is fetched as a refresh, so the list is replaced rather than appended to.
        requestFans(1, true);
    }

    @Override
    public void unregisterEvents() {

    }

    public final void initViews(View view) {
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        fansList = new ArrayList<>();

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
        adapter = new FansAdapter(getActivity(), fansList);
        recyclerView.setAdapter(adapter);

        // Pull to refresh and load more
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more before refetching, because an earlier response may have
                // marked the list as having no more data.
                recyclerView.loadMoreFinish(false, true);
                page = 1;
                requestFans(page, true);
            }
        });

        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Starts in the state of data present with more available, so reaching the list's end
        // triggers the first load-more.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page field already points one past the last page that loaded successfully.
                requestFans(page, false);
            }
        });
    }

    /**
     * On a usable response the rows replace the list when isRefresh is set, or are appended
     * otherwise; every failure path goes through finishLoading so the indicator that matches
     * isRefresh is cleared.
     */
    public final void requestFans(final Integer pageNumber, final boolean isRefresh) {

        JSONObject json = new JSONObject();
        try {
            json.put("pageNumber", pageNumber);
            json.put("pageSize", 10);
            json.put("userId", userId);
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with whatever fields were
            // set.
            e.printStackTrace();
        }
        String jsonStringe = json.toString();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonStringe);
        ApiClient.getInstance().create(UserApi.class)
                .getFansList(body)
                .enqueue(new Callback<FansResponse>() {
                    @Override
                    public void onResponse(Call<FansResponse> call, Response<FansResponse> res) {
                        FansResponse result = res.body();
                        // A null body or non-zero code ends the refresh spinner or load-more state
                        // through finishLoading and returns.
                        if (result == null || result.getCode() != 0) {
                            finishLoading(isRefresh);
                            return;
                        }
                        FansData data = result.getData();
                        if (data == null) {
                            finishLoading(isRefresh);
                            return;
                        }
                        total = data.getTotal();
                        // Records the page that answered, so the hasMore check and the increment
                        // below are based on it.
                        page = pageNumber;
                        List<FansBean> list = data.getRows();
                        if (list != null) {
                            if (isRefresh) {
                                fansList.clear();
                                fansList.addAll(list);
                                refreshLayout.setRefreshing(false);
                                // When all items fit on one page of 10, load-more is switched off;
                                // otherwise it stays as the refresh listener left it.
                                if (10 >= total) {
                                    recyclerView.loadMoreFinish(false,false);
                                }
                            } else {
                                fansList.addAll(list);
                                if (list.size() > 0) {
                                    // More pages remain while page times 10 is below total: with
                                    // total 25, page 2 gives 20 < 25 so loading continues, and
                                    // page 3 gives 30 >= 25 so it stops.
                                    recyclerView.loadMoreFinish(false, (page * 10 >= total) ? false : true);
                                } else {
                                    // An empty page is reported as empty data, with the same
                                    // hasMore rule.
                                    recyclerView.loadMoreFinish(true, (page * 10 >= total) ? false : true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Advances to the page the next load-more call will request.
                            page += 1;
                        } else {
                            finishLoading(isRefresh);
                        }

                    }

                    @Override
                    public void onFailure(Call<FansResponse> call, Throwable throwable) {
                        finishLoading(isRefresh);
                    }
                });
    }

    /**
     * Ends the indicator the failed request started: the refresh spinner for refreshes, or the
     * load-more error footer with code -1 and a failure message.
     */
    public final void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }
}
