/*
 * Shows a paged home feed in a SwipeRecyclerView with a search header on top. Pull-to-refresh and
 * load-more both go through requestData, which posts a JSON page request and either replaces or
 * appends to homeItems, the list the adapter shares. updateTimeMarkers turns each returned page
 * into three create-time cursors that requestData sends for pages after the first. Scroll state
 * changes post MessageEvent 15 when scrolling starts and MessageEvent 16 once the list has been
 * idle for 1.5 seconds.
 */
package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sd.tongzhuo.api.ApiService;
import com.sd.tongzhuo.listener.SafeClickListener;
import app.module.base.ui.adapter.HomeItemAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.widgets.SpaceItemDecoration;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.follow.activity.SearchActivity;
import com.sd.tongzhuo.user.bean.HomeItemBean;
import com.sd.tongzhuo.user.bean.HomeItemData;
import com.sd.tongzhuo.user.bean.HomeItemResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnCircleHomeFragment extends BaseFragment {

    /**
     * Read from preferences in initViews, defaulting to -1; requestData sets it to 0 when not
     * logged in, and only initViews sets it again.
     */
    public long userId;//当前登录用户id
    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    /**
     * The next page to request: a successful response sets it to the requested page and then
     * increments it, so loading page 1 leaves it at 2.
     */
    public int pageNumber = 1;
    public List<HomeItemBean> homeItems;
    /**
     * Paging cursors filled by updateTimeMarkers; they stay null until a page containing the
     * matching data type arrives.
     */
    public String userCreateTime;
    public String groupCreateTime;
    public String roomCreateTime;
    public HomeItemAdapter adapter;
    /**
     * True from the first non-idle scroll state until autoLoadRunnable runs, so event 15 is posted
     * only once per scroll.
     */
    public boolean isScrolling;
    public Handler handler = new Handler();
    /**
     * Clearing isScrolling here lets the next scroll start post event 15 again.
     */
    public Runnable autoLoadRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent(16));
            isScrolling = false;
        }
    };
    public int total;

    public final void initViews(View rootView) {
//        先添加头布局
        View header = getLayoutInflater().inflate(R.layout.learn_circle_home_header, null);
        // Full width with a 12dp top margin, so the header sits apart from the top of the list.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dp2px(getActivity(), 12);
        header.setLayoutParams(layoutParams);
        header.findViewById(R.id.layout_search_friend).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(getActivity(), "SEARCH_FRIEND");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

//        注册SwipeRecyclerView
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_fragment_refresh_layout);
        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.home_fragment_recycler_view);
        recyclerView.addHeaderView(header);
        homeItems = new ArrayList<>();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the load-more footer to "not empty, has more" before reloading page 1, so
                // a footer left at "no more data" works again after the refresh.
                recyclerView.loadMoreFinish(false,true);
                pageNumber = 1;
                requestData(pageNumber, true);
            }
        });

        int dimension = DensityUtil.dp2px(getContext(), 18);
        SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(dimension, 1, false);
        recyclerView.addItemDecoration(dividerItemDecoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeItemAdapter(homeItems, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Starts with load-more enabled; the first refresh may switch it off when total is 10 or
        // less.
        recyclerView.loadMoreFinish(false,true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses pageNumber as the last success left it, which is already the next page.
                requestData(pageNumber, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrolling) {
                        // Posted only if a scroll was in progress; removeCallbacks below cancels
                        // it if scrolling resumes within 1500 ms.
                        handler.postDelayed(autoLoadRunnable, 1500);
                    }
                } else {
                    // Event 15 is sent only on the change from not scrolling to scrolling, not for
                    // each later drag or settle state.
                    if (!isScrolling) {
                        EventBus.getDefault().post(new MessageEvent(15));
                    }
                    isScrolling = true;
                    handler.removeCallbacks(autoLoadRunnable);
                }
            }
        });

        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
    }

    @Override
    public void initView(View rootView) {
        initViews(rootView);
    }

    /**
     * 记录各类数据分界处的创建时间，供分页请求使用
     */
    public final void updateTimeMarkers(List<HomeItemBean> rows) {
        int lastDataType = -1;
        for (int i = 0; i < rows.size(); i++) {
            HomeItemBean homeItemBean = rows.get(i);
            int dataType = homeItemBean.getDataType();
            // Seeding lastDataType from the first row keeps a boundary from firing at i == 0.
            if (i == 0) {
                lastDataType = dataType;
            }
            // Type 3 and type 2 markers are set at a type boundary, and after the loop for a run
            // of type 3 or 2 that ends the list. Example: types [1,1,3,3,2] set
            // roomCreateTime from row 3 and groupCreateTime from row 4.
            if (lastDataType != dataType) {
                if (lastDataType == 3) {
                    roomCreateTime = rows.get(i - 1).getCreateTime();
                    Log.e("room", roomCreateTime);
                } else if (lastDataType == 2) {
                    groupCreateTime = rows.get(i - 1).getCreateTime();
                }
            }
            // userCreateTime follows the last type-1 row in the page wherever it appears, not just
            // at a boundary: types [1,3,1] take it from row 2.
            if (dataType == 1) {
                HomeItemBean itemBean = rows.get(i);
                userCreateTime = itemBean.getCreateTime();
            }

            lastDataType = dataType;
        }
        // On an empty list lastDataType stays -1, so no marker changes.
        if (lastDataType == 3) {
            roomCreateTime = rows.get(rows.size() - 1).getCreateTime();
        } else if (lastDataType == 2) {
            groupCreateTime = rows.get(rows.size() - 1).getCreateTime();
        }
    }

    /**
     * 加载首页数据
     *
     * @param isRefresh 是否需要刷新
     */
    public final void requestData(Integer thisPN, boolean isRefresh) {
        // The 0 is written to the field, so later requests also send 0.
        if (!LoginUtils.isLoggedIn()) {
            userId = 0L;//未登录用户不传userId
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNumber", thisPN);
            jsonObject.put("pageSize", 10);
            jsonObject.put("userId", userId);
            // Cursors go only with later pages. Android's JSONObject.put drops a key whose value
            // is null, so a cursor not yet set is left out of the body.
            if (thisPN > 1) {
                jsonObject.put("userCreateTime", userCreateTime);
                jsonObject.put("groupCreateTime", groupCreateTime);
                jsonObject.put("roomCreateTime", roomCreateTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        ApiClient.getInstance().create(ApiService.class)
                .getHomeItems(requestBody)
                .enqueue(new Callback<HomeItemResponse>() {
                    @Override
                    public void onResponse(Call<HomeItemResponse> call, Response<HomeItemResponse> response) {
                        HomeItemResponse body = response.body();
                        // A missing body or a non-zero code is handled like a network failure.
                        if (body == null || body.getCode() != 0) {
                            finishRefresh(isRefresh);
                            return;
                        }
                        HomeItemData data = body.getData();
                        if (data == null) {
                            finishRefresh(isRefresh);
                            return;
                        }
                        total = data.getTotal();
                        // If rows is null, pageNumber stays at thisPN because the increment below
                        // is skipped.
                        pageNumber = thisPN;
                        List<HomeItemBean> rows = data.getRows();
                        if (rows == null) {//通知刷新结束
                            finishRefresh(isRefresh);
                        } else {
                            if (isRefresh) {
                                homeItems.clear();
                                homeItems.addAll(rows);
                                adapter.notifyDataSetChanged();
                                // Markers are not cleared first, so a cursor this page does not
                                // set keeps its value from earlier pages.
                                updateTimeMarkers(rows);
                                refreshLayout.setRefreshing(false);
                                // Total of 10 or less means the first page of 10 already holds
                                // everything; with total 7 the footer is set to "no more data".
                                if (10 >= total) {//设置加载更多无数据
                                    recyclerView.loadMoreFinish(false, false);
                                }
                            } else {//加载更多
                                // Only reads rows, so running it before the append does not change
                                // the result.
                                updateTimeMarkers(rows);
                                homeItems.addAll(rows);
                                adapter.notifyDataSetChanged();
                                // An empty page marks the footer as empty with nothing more to
                                // load, which stops further auto-load.
                                if (rows.size() > 0) {
                                    recyclerView.loadMoreFinish(false, true);//设置加载更多
                                } else {//设置加载更多无数据
                                    recyclerView.loadMoreFinish(true, false);
                                }
                            }
                            pageNumber++;
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeItemResponse> call, Throwable t) {
                        finishRefresh(isRefresh);
                    }
                });
    }

    public final void finishRefresh(boolean isRefresh) {
        if (isRefresh) {
            // For a refresh only the spinner stops; the current list stays.
            refreshLayout.setRefreshing(false);
        } else {
            // For load-more the footer shows an error with code -1 and pageNumber is unchanged, so
            // the next load-more asks for the same page again.
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    @Override
    public void unregisterEvents() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadData() {
        Log.e("learn_circle", "home数据加载！");
        // The first load is treated as a refresh, so it replaces the list and may turn off
        // load-more.
        requestData(1, true);
    }
}
