/*
 * Shows the friends of the user whose id is stored in preferences, in a three-column grid that
 * pages in 21 entries at a time. setUpViews wires the search button, item clicks, pull-to-refresh,
 * auto load-more and a scroll listener. Refresh and load-more both go through loadFriends, which
 * posts a JSON body and on success replaces or extends the shared friends list the adapter reads;
 * on failure it ends in onRequestFinished. pageNumber and total are the state they share:
 * pageNumber points at the next page to fetch, and total decides whether load-more stays on.
 * Scrolling is reported on the event bus as MessageEvent 15 at start and 16 about 1.5 s after it
 * stops.
 */
package com.sd.tongzhuo.follow.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.tongzhuo.api.DiaryService;
import com.app.common.user.adapter.FriendListAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.follow.bean.FriendBean;
import com.sd.tongzhuo.follow.bean.FriendData;
import com.sd.tongzhuo.follow.bean.FriendResponse;
import com.sd.tongzhuo.fragments.BaseFragment;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.umeng.umcrash.R;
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

public class FollowFriendFragment extends BaseFragment {
    public FriendListAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Total friend count from the last successful response, used with pageNumber to tell whether
     * another page exists.
     */
    public int total;
    public long userId;
    public View emptyView;
    /**
     * Same list object the adapter is given, so loadFriends changes it in place and then calls
     * notifyDataSetChanged; assigning a new list here would detach it from the adapter.
     */
    public List<FriendBean> friends;
    /**
     * True from the first non-idle scroll state until scrollEndTask runs, so event 15 is posted
     * once per scroll session.
     */
    public boolean scrolling;
    /**
     * Next page to request: starts at 1, is reset to 1 on pull-to-refresh, and becomes page + 1
     * after each successful load.
     */
    public int pageNumber = 1;
    public Handler handler = new Handler();
    /**
     * Posted with a 1500 ms delay once scrolling goes idle, and cancelled if scrolling resumes
     * first, so event 16 marks a pause of at least 1.5 s.
     */
    public Runnable scrollEndTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent(16));
            scrolling = false;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.frag_olfriends;
    }

    @Override
    public void initView(View rootView) {
        setUpViews(rootView);
    }

    public final void setUpViews(View rootView) {
        rootView.findViewById(R.id.search).setOnClickListener(new OpenSearchClickListener(this));

        emptyView = rootView.findViewById(R.id.empty_view);
        ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.empty_icon_8);
        ((TextView) emptyView.findViewById(R.id.text)).setText("可惜您还没有道友");

        // The user's own id from preferences, or -1 when none is stored; it is sent unchanged as
        // userId in every list request.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.friends_list);

        // Created before the adapter below, which is handed this same list.
        friends = new ArrayList<>();
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        int dimensionPixelSize = DensityUtil.dp2px(getActivity(), 15.0F);
        // The span count 3 here must match the GridLayoutManager's three columns so the spacing
        // lines up.
        GridSpacingDecoration gridSpacingItemDecoration = new GridSpacingDecoration(3, dimensionPixelSize, 1, false);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                // position is used as an index into friends, the list the adapter was built from.
                intent.putExtra("userId", friends.get(position).getFriendsUserId());
                startActivity(intent);
            }
        });
        // Three columns, orientation 1 (GridLayoutManager.VERTICAL), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, 1, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FriendListAdapter(getActivity(), friends);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on (not empty, more available) before page 1 is fetched,
                // because an earlier load may have switched it off.
                recyclerView.loadMoreFinish(false, true);
                pageNumber = 1;
                loadFriends(Integer.valueOf(pageNumber), true);
            }
        });
        recyclerView.setAutoLoadMore(true);
        recyclerView.useDefaultLoadMore();
        // Initial state is not empty with more to load, so auto load-more can fire once the list
        // reaches its end.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNumber already points at the next page, because a successful load leaves it
                // at page + 1.
                loadFriends(Integer.valueOf(pageNumber), false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Going idle after movement schedules the end task; any other state cancels it.
                // Example: a fling ends, then the user drags again 1 s later. The pending task is
                // removed and scrolling is still true, so no second event 15 is posted, and only
                // one 16 follows the final stop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrolling) {
                        handler.postDelayed(scrollEndTask, 1500);
                    }
                } else {
                    if (!scrolling) {
                        EventBus.getDefault().post(new MessageEvent(15));
                    }
                    scrolling = true;
                    handler.removeCallbacks(scrollEndTask);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * page is the page to load and refreshing means replace the list instead of appending. A
     * response with a non-zero code or an empty body is handled like a failed request.
     */
    public final void loadFriends(final Integer page, final boolean refreshing) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the trace is printed and the body is still sent with whatever keys were
        // added before it.
        try {
            jsonObject.put("pageNumber", page);
            // 21 fills seven rows of the three-column grid. The same 21 is used below to work out
            // whether more pages exist, so all three must change together.
            jsonObject.put("pageSize", 21);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        DiaryService diaryService = ApiClient.getInstance().create(DiaryService.class);
        Call<FriendResponse> listCall = diaryService.getFriendList(requestBody);
        listCall.enqueue(new Callback<FriendResponse>() {
            @Override
            public void onResponse(Call<FriendResponse> call, Response<FriendResponse> response) {
                // Retrofit gives a null body for non-2xx responses, so HTTP errors fall into the
                // last else.
                FriendResponse friendsResponse = response.body();
                if (friendsResponse != null && friendsResponse.getCode() == 0) {
                    FriendData friendsData = friendsResponse.getData();
                    if (friendsData != null) {
                        total = friendsData.getTotal();
                        // Records the page just loaded; the increment after notifyDataSetChanged
                        // then moves it to the next one, so loading page 2 leaves pageNumber at 3.
                        pageNumber = page;
                        List<FriendBean> list = friendsData.getRows();
                        if (list != null) {
                            if (refreshing) {
                                friends.clear();
                                friends.addAll(list);
                                refreshLayout.setRefreshing(false);
                                if (friends.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                                // When total fits in one page, load-more is switched off: total 15
                                // turns it off, while total 40 leaves it on.
                                if (21 >= total) {
                                    recyclerView.loadMoreFinish(false, false);
                                }
                            } else {
                                friends.addAll(list);
                                if (list.size() > 0) {
                                    // pageNumber still equals page here. Example with total 50:
                                    // page 2 gives 42 < 50, so more remain; page 3 gives 63, so
                                    // load-more ends.
                                    recyclerView.loadMoreFinish(false, pageNumber * 21 < total);
                                } else {
                                    // An empty page is reported with the first flag set, which
                                    // tells the list the result was empty.
                                    recyclerView.loadMoreFinish(true, pageNumber * 21 < total);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            pageNumber++;
                        } else {
                            // Null rows, null data and a non-zero code all end the same way as a
                            // network failure. pageNumber is not advanced past page, so the next
                            // load-more asks for the same page again.
                            onRequestFinished(refreshing);
                        }
                    } else {
                        onRequestFinished(refreshing);
                    }
                } else {
                    onRequestFinished(refreshing);
                }
            }

            @Override
            public void onFailure(Call<FriendResponse> call, Throwable t) {
                onRequestFinished(refreshing);
            }
        });
    }

    /**
     * A failed refresh only stops the spinner and keeps the current list; a failed load-more shows
     * an error footer through loadMoreError.
     */
    public final void onRequestFinished(boolean refreshing) {
        if (refreshing) {
            refreshLayout.setRefreshing(false);
        } else {
            recyclerView.loadMoreError(-1, "请求失败");
        }
    }

    @Override
    public void loadData() {
        // The first load uses the refresh path, so it replaces the list contents; pageNumber is
        // still 1 from its initializer.
        loadFriends(1, true);
    }

    @Override
    public void unregisterEvents() {

    }
}
