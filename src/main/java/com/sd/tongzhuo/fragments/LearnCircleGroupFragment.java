/*
 * Shows a screen with a horizontal header strip of discussion groups above a vertically paged list
 * of daka groups, both fetched asynchronously through Retrofit. initViews builds the header,
 * pull-to-refresh and load-more wiring, then fires the first two requests. requestDiscussGroups
 * replaces headerGroups six at a time, and requestDakaGroups fills groups ten at a time.
 * Pull-to-refresh and EventBus messages from screen 2 or 4 restart both lists at page 1. The
 * list's load-more listener and the header's more button continue from the page counters the
 * callbacks leave behind, and scrolling start and a debounced stop are broadcast as MessageEvents.
 */
package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sd.tongzhuo.api.GroupApi;
import com.app.base.group.adapter.DakaGroupAdapter;
import com.app.base.group.adapter.GroupHeaderAdapter;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration2;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.InviteActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.bean.DakaGroupData;
import com.sd.tongzhuo.group.bean.DakaGroupInfo;
import com.sd.tongzhuo.group.bean.DakaGroupListResponse;
import com.sd.tongzhuo.group.bean.DiscussGroupListData;
import com.sd.tongzhuo.group.bean.DiscussGroupListResponse;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnCircleGroupFragment extends BaseFragment {

    /**
     * Read in initViews, with -1 when the preference is absent, and sent as a string in both list
     * requests.
     */
    public long uid;

    public SwipeRecyclerView swipeList;

    public List<GroupInfo> headerGroups;
    public RecyclerView headerList;
    public GroupHeaderAdapter headerAdapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Both discuss fields are set only by a successful response with non-null data, so they stay
     * null until the first one arrives.
     */
    public Integer discussTotal;
    public Integer discussPage;
    /**
     * Becomes true once the pages loaded at six rows each cover the total; for example, page 2
     * with a total of 12 gives 12 >= 12.
     */
    public boolean noMoreData = false;

    public List<DakaGroupInfo> groups;
    public DakaGroupAdapter listAdapter;
    public int dakaTotal;
    /**
     * After a successful load this holds the next page to request, because the callback stores the
     * requested page and then increments it.
     */
    public int dakaPage = 1;

    /**
     * Tracks whether a scroll is in progress, so the start event is posted only once per scroll
     * and the stop task is posted only after a real scroll.
     */
    public boolean isScrolling;
    public Handler handler = new Handler();
    /**
     * Posted 1500 ms after scrolling goes idle and removed if scrolling resumes first, so event 16
     * fires only after a 1.5 s pause.
     */
    public Runnable stopScrollTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent(16));
            isScrolling = false;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_circle_group;
    }

    @Override
    public void initView(View view) {
        initViews(view);
    }

    @Override
    public void loadData() {
        // Only logs; the actual requests are started from initViews.
        Log.e("learn_circle", "group数据加载！");
    }

    public final void initViews(View view) {
        uid = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid",-1);
        swipeList = (SwipeRecyclerView) view.findViewById(R.id.swipe_list);

        // Inflated without a parent, so the LayoutParams and top margin are set explicitly before
        // it is added as a list header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_learn_circle_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dp2px(getActivity(), 10.0f);
        headerView.setLayoutParams(layoutParams);

        ImageView ivInvite = (ImageView) headerView.findViewById(R.id.iv_invite);
        //创建一个圆角边框处理器
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(getActivity(), 10.0f));
        //创建指定圆角边框的options
        RequestOptions options = new RequestOptions().transform(new Transformation[]{new CenterCrop(), roundedCorners});
        // Center-crops the bundled image first and then rounds its corners by 10 dp.
        Glide.with(getActivity()).load(R.mipmap.cy_01_bg).apply(options).into(ivInvite);
        ivInvite.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(getActivity(), "TAB_CIR_GROUP_INVITE");
                Intent intent = new Intent(getActivity(), InviteActivity.class);
                startActivity(intent);
            }
        });
        // The header's more button pages through discussion groups via LoadMoreClickListener,
        // which reads noMoreData and discussPage from this fragment.
        headerView.findViewById(R.id.tv_lib_more).setOnClickListener(new LoadMoreClickListener(this));

        // The adapter keeps this same list, so the callback mutates it in place and then calls
        // notifyDataSetChanged instead of handing over a new list.
        headerGroups = new ArrayList<>();
        headerList = (RecyclerView) headerView.findViewById(R.id.header_list);
        SpaceItemDecoration2 spaceItemDecoration2 = new SpaceItemDecoration2(DensityUtil.dp2px(getContext(), 18.0f), 0, false);
        spaceItemDecoration2.setEdgeSpace(DensityUtil.dp2px(getContext(), 18.0f));
        headerList.addItemDecoration(spaceItemDecoration2);
        LinearLayoutManager headerManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        headerList.setLayoutManager(headerManager);
        headerAdapter = new GroupHeaderAdapter(getActivity(), headerGroups);
        headerList.setAdapter(headerAdapter);
        // Added as a header of swipeList, so the strip scrolls away with the daka list.
        swipeList.addHeaderView(headerView);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the load-more footer to "not empty, has more" before reloading, so a
                // footer that had been marked finished can load again after the refresh.
                swipeList.loadMoreFinish(false, true);
                requestDiscussGroups(1, false);
                // The daka list restarts at page 1 with init true, so its callback clears groups
                // instead of appending to them.
                dakaPage = 1;
                requestDakaGroups(dakaPage, true, null);
            }
        });

        groups = new ArrayList<>();
        listAdapter = new DakaGroupAdapter(getActivity(), groups);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        swipeList.setLayoutManager(layoutManager);
        swipeList.setAdapter(listAdapter);
        swipeList.setAutoLoadMore(true);
        swipeList.useDefaultLoadMore();
        // The footer starts in the "not empty, has more" state; requestDakaGroups switches it off
        // when the total fits in one page.
        swipeList.loadMoreFinish(false, true);
        swipeList.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes the last loaded item so the server can page by its create time; an
                // empty list sends no create-time cursor.
                requestDakaGroups(dakaPage, false, groups.isEmpty() ? null : groups.get(groups.size()-1));
            }
        });
        //监听滑动状态
        swipeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching idle only schedules the stop task; any other state cancels a pending
                // stop, which gives the debounce.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrolling) {
                        handler.postDelayed(stopScrollTask, 1500);//防抖
                    }
                } else {
                    // Event 15 is posted only on the transition into scrolling, not on every
                    // change between dragging and settling.
                    if (!isScrolling) {
                        EventBus.getDefault().post(new MessageEvent(15));
                    }
                    isScrolling = true;
                    handler.removeCallbacks(stopScrollTask);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The first load requests page 1 of both lists; the second request also clears groups
        // because init is true.
        requestDiscussGroups(1, false);
        requestDakaGroups(dakaPage, true, null);
    }

    public final void requestDiscussGroups(final Integer page, final boolean b) {
        // Requests six discussion groups per page. A non-empty page replaces the header contents
        // rather than appending, so the strip shows one page at a time.
        ApiClient.getInstance().create(GroupApi.class).getDiscussGroupList(1, String.valueOf(uid), page, 6).enqueue(new Callback<DiscussGroupListResponse>() {
            @Override
            public void onResponse(Call<DiscussGroupListResponse> call, Response<DiscussGroupListResponse> response) {
                DiscussGroupListResponse body = response.body();
                // Every failure path only shows a toast. It leaves the header contents and the
                // page counters untouched.
                if (body == null || body.getCode() != 0) {
                    Toast.makeText(MainApplication.getContext(), "获取群组信息失败", Toast.LENGTH_LONG).show();
                    return;
                }
                DiscussGroupListData data = body.getData();
                if (data == null) {
                    Toast.makeText(MainApplication.getContext(), "获取群组信息失败", Toast.LENGTH_LONG).show();
                    return;
                }
                discussTotal = data.getTotal();
                // This is stored before the rows are checked, so an empty page leaves discussPage
                // at the requested page, and the next more click asks for that same page again.
                discussPage = page;

                List<GroupInfo> rows = data.getRows();
                if (rows != null) {
                    if (rows.size() > 0) {
                        headerGroups.clear();
                        headerGroups.addAll(rows);
                        headerAdapter.notifyDataSetChanged();
                        // Only the more-button path passes true; it scrolls the strip back to the
                        // start because the contents were just replaced.
                        if (b) {
                            headerList.scrollToPosition(0);
                        }
                        // For example, with a total of 14, page 2 gives 12 >= 14, which is false;
                        // page 3 gives 18 >= 14, which is true.
                        noMoreData = discussPage * 6 >= discussTotal;
                        discussPage ++;
                    }
                } else {
                    Toast.makeText(MainApplication.getContext(), "获取群组信息失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DiscussGroupListResponse> call, Throwable t) {
                Toast.makeText(MainApplication.getContext(), "获取群组信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so the requests and list updates it starts happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        int fromScreen = message.getFromScreen();
        // Passes page 1 without resetting dakaPage; the daka callback stores the requested page
        // itself, so the counter still becomes 2 on success.
        if (fromScreen == 2 || fromScreen == 4) {
            requestDiscussGroups(1, false);
            requestDakaGroups(1,true,null);
        }
    }

    @Override
    public void unregisterEvents() {
        // 不要忘记解注册
        EventBus.getDefault().unregister(this);
    }

    public final void requestDakaGroups(final int page, final boolean init, final DakaGroupInfo groupInfo) {
        // Asks for ten rows per page. When an item is given, its createTime goes along as a cursor
        // next to the page number.
        ApiClient.getInstance().create(GroupApi.class).getDakaGroupList(2, String.valueOf(uid), page, 10,
                groupInfo == null ? null : groupInfo.getCreateTime()
        ).enqueue(new Callback<DakaGroupListResponse>() {
            @Override
            public void onResponse(Call<DakaGroupListResponse> call, Response<DakaGroupListResponse> response) {
                DakaGroupListResponse body = response.body();
                // Each early exit goes through finishRefresh with init, so the indicator that
                // started the request is the one that stops.
                if (body == null || body.getCode() != 0) {
                    finishRefresh(init);
                    return;
                }
                DakaGroupData groupData = body.getData();
                if (groupData == null) {
                    finishRefresh(init);
                    return;
                }
                dakaTotal = groupData.getTotal();
                // A total of ten or fewer fits in the first page. For example, a total of 7 turns
                // load-more off immediately.
                if (10 >= dakaTotal) swipeList.loadMoreFinish(false, false);
                // If rows turn out to be null, the return below skips the increment, so the next
                // load-more retries this same page.
                dakaPage = page;

                // 集合为空
                List<DakaGroupInfo> rows = groupData.getRows();
                if (rows==null){
                    finishRefresh(init);
                    return;
                }

                // 判断是否是初始化加载
                if (init) {
                    // 清空传递来的集合
                    groups.clear();
                    // An initial load replaces the list and ends the pull-to-refresh spinner; a
                    // load-more page is appended instead.
                    groups.addAll(rows);
                    refreshLayout.setRefreshing(false);
                } else {
                    groups.addAll(rows);
                    // An empty load-more page marks the footer as empty with no more data, which
                    // stops further automatic load-more.
                    if (rows.size() > 0) {
                        swipeList.loadMoreFinish(false, true);
                    } else {
                        swipeList.loadMoreFinish(true, false);
                    }
                }
                listAdapter.notifyDataSetChanged();
                // Advances past the page just shown, so the load-more listener asks for the
                // following page.
                dakaPage++;
            }

            @Override
            public void onFailure(Call<DakaGroupListResponse> call, Throwable t) {
                finishRefresh(init);
            }
        });
    }

    /**
     * Called on error: an initial load or refresh stops the spinner, while a load-more shows the
     * footer error state.
     */
    public final void finishRefresh(boolean isInit) {
        if (isInit) {
            refreshLayout.setRefreshing(false);
        } else {
            swipeList.loadMoreError(-1, "请求失败");
        }
    }
}
