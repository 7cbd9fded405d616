/*
 * Shows a two-column grid of live study rooms, with a horizontal strip of friends' rooms above it,
 * and lets the user join a room, quick-join one or create one. Room lists are fetched page by page
 * over Retrofit. A 1-second Timer feeds a weak-referencing Handler that partly rebinds the visible
 * grid cells, and it is paused while the list scrolls or the screen is hidden. Joining asks the
 * server for the user's room status before opening AgoraActivity. Creating a room is gated by VIP
 * flags loaded from the server and then by a learn-time status check. EventBus carries a few
 * numbered events in and out.
 */
package com.sd.tongzhuo.fragments;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.common.ui.adapter.FriendLiveAdapter;
import app.core.common.ui.adapter.LiveListAdapter;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.GridSpacingDecoration;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.follow.activity.SearchActivity;
import com.sd.tongzhuo.live.AgoraActivity;
import com.sd.tongzhuo.live.CreateRoomActivity;
import com.sd.tongzhuo.live.bean.LearnTime;
import com.sd.tongzhuo.live.bean.LearnTimeResponse;
import com.sd.tongzhuo.live.bean.LiveListBean;
import com.sd.tongzhuo.live.bean.LiveListData;
import com.sd.tongzhuo.live.bean.LiveListResponse;
import com.sd.tongzhuo.live.bean.QuickJoinResponse;
import com.sd.tongzhuo.live.bean.UserLiveStatusData;
import com.sd.tongzhuo.live.bean.UserLiveStatusResponse;
import com.sd.tongzhuo.user.bean.FriendLiveBean;
import com.sd.tongzhuo.user.bean.FriendLiveResponse;
import com.sd.tongzhuo.user.bean.UserVipGatherInfo;
import com.sd.tongzhuo.user.bean.UserVipGatherInfoResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.JumpToBuyVipDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds list, paging, VIP and scroll state in public mutable fields shared by the network
 * callbacks, the timer thread's Handler and the view listeners; all UI updates happen in Retrofit
 * callbacks and Handler messages on the main thread.
 */
public class LearnCircleLiveFragment extends BaseFragment {

    /**
     * Grid with span count 2, read by FragmentHandler to find the visible range; it is null until
     * setupViews runs.
     */
    public GridLayoutManager layoutManager;
    /**
     * Main list; its header view holds the search entry, the friends' strip and the quick-join
     * entry.
     */
    public SwipeRecyclerView liveRecycler;
    /**
     * Shown instead of the grid and the create button when the first page comes back with no rows.
     */
    public View emptyView;
    public View headerView;
    public FriendLiveAdapter friendAdapter;
    public LiveListAdapter liveListAdapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Floating create-room button; it slides away while the grid scrolls and slides back after
     * scrolling stops.
     */
    public View createRoomView;

    /**
     * Runs on the main thread because it may trigger UI-bound network work; only events whose
     * source screen is 12 reload the VIP flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getFromScreen() == 12) { //更新信息
            loadVipInfo();
        }
    }

    /**
     * Backing list for FriendLiveAdapter, refilled in place on each friends load.
     */
    public List<FriendLiveBean> friendList;
    /**
     * Backing list for LiveListAdapter; its indices exclude the grid's header, which
     * FragmentHandler adjusts for.
     */
    public List<LiveListBean> liveList;
    public View friendSectionView;

    /**
     * Read once in bindViews from preferences; -1 when no value is stored.
     */
    public long userId;
    /**
     * Server-reported total, compared with the page size to decide whether load-more stays
     * enabled.
     */
    public int totalCount;
    /**
     * Number of the next page to request; a successful load sets it to the loaded page plus one.
     */
    public int page = 1;
    /**
     * True from the first non-idle scroll state until hideTipRunnable runs; it keeps the hide
     * animation and event 15 to one per scroll burst.
     */
    public boolean isScrolling;
    public Timer refreshTimer;
    /**
     * These three flags start false and are set only by loadVipInfo; until its response arrives, a
     * create-room click falls through to the buy-VIP dialog.
     */
    public boolean isVip;
    public boolean vipCanCreateRoom;
    public boolean freeCanCreateRoom;
    /**
     * Cleared while the grid scrolls so timer ticks send no rebind messages; ticks are skipped,
     * not queued.
     */
    public boolean timerEnabled = true;
    /**
     * Receives message 17 from the timer thread and does the rebinding on the thread that created
     * it.
     */
    public Handler refreshHandler = new FragmentHandler(this);
    /**
     * Static with a weak reference so queued messages do not hold the fragment itself alive.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<LearnCircleLiveFragment> fragmentRef;

        public FragmentHandler(LearnCircleLiveFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference object itself is set in the constructor; get() returns the fragment as
            // long as it is still reachable.
            if (fragmentRef != null) {
                LearnCircleLiveFragment fragment = fragmentRef.get();
                // The grid's positions count its header first; liveList's indices do not.
                int firstItem = Math.max(0, fragment.layoutManager.findFirstVisibleItemPosition() - fragment.liveRecycler.getHeaderCount());
                // Example: header count 1, visible positions 0 to 5 gives firstItem max(0, -1) = 0
                // and lastItem 4; with 3 rooms loaded, lastItem clamps to 2 and 3 items are
                // notified.
                int lastItem = fragment.layoutManager.findLastVisibleItemPosition() - fragment.liveRecycler.getHeaderCount();
                // Clamps the last visible position to the last index of liveList, because the grid
                // can report a footer past the data. The "change_time" payload lets the adapter do
                // a partial rebind for the ticking time instead of a full one.
                if (lastItem > fragment.liveList.size() - 1) lastItem = fragment.liveList.size() - 1;
                fragment.liveListAdapter.notifyItemRangeChanged(firstItem, lastItem - firstItem + 1, "change_time");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_live;
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            startRefreshTimer();
        } else {
            stopRefreshTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTimer();
    }

    @Override
    public void initView(View view) {
        // The guard keeps a second initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Order matters: bindViews creates both lists that setupViews hands to the adapters.
        bindViews(view);
        setupViews();
    }

    public final void bindViews(View view) {
        liveRecycler = (SwipeRecyclerView) view.findViewById(R.id.live_recycler);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        emptyView = view.findViewById(R.id.empty_view);
        // Created here, before any adapter exists, so the adapters and the network callbacks share
        // these list objects.
        liveList = new ArrayList<>();
        friendList = new ArrayList<>();
        createRoomView = view.findViewById(R.id.create_room_view);
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
    }

    public final void setupViews() {
        // Inflated with no parent because SwipeRecyclerView hosts it as a header.
        headerView = getLayoutInflater().inflate(R.layout.layout_live_list_head_view, null);
        headerView.findViewById(R.id.search_friend_layout).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(getActivity(), "SEARCH_FRIEND");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // The empty view has its own copy of the search entry, since the header is hidden along
        // with the grid when there are no rooms.
        emptyView.findViewById(R.id.search_friend_layout).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(getActivity(), "SEARCH_FRIEND");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        //设置好友直播列表
        friendSectionView = headerView.findViewById(R.id.friends_live_section_view);
        SwipeRecyclerView friendRecycler = (SwipeRecyclerView) headerView.findViewById(R.id.friend_live_recycler);
        // Friend positions index friendList directly; this recycler has no header.
        friendRecycler.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int roomId = friendList.get(position).getRoomId();
                // A logged-in user goes through the server status checks in joinRoom; a guest
                // opens the room at once with channel state 0.
                if (LoginUtils.isLoggedIn()) {
                    joinRoom(roomId, userId);
                } else {
                    openAgoraActivity(roomId, userId, 0, 2);
                }
            }
        });
        // Horizontal strip nested inside the vertical grid's header.
        friendRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        friendAdapter = new FriendLiveAdapter(getActivity(), friendList);
        friendRecycler.setAdapter(friendAdapter);

        //设置快速加入入口点击事件
        headerView.findViewById(R.id.quick_join_view).setOnClickListener(new QuickJoinClickListener(this));

        //设置头布局
        liveRecycler.addHeaderView(headerView);

        liveRecycler.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Boxed because joinRoom takes an Integer; both join paths pass the role value 2.
                Integer roomId = liveList.get(position).getId();
                if (LoginUtils.isLoggedIn()) {
                    joinRoom(roomId, userId);
                } else {
                    openAgoraActivity(roomId, userId, 0, 2);
                }
            }
        });

        //创建房间
        createRoomView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(LearnCircleLiveFragment.this.getActivity(), "LIVE_CREATE_ROOM");
                // Four outcomes: VIP with allowance or non-VIP with a free trial goes on to
                // checkLearnTime; VIP without allowance gets a toast; non-VIP without a trial gets
                // the buy-VIP dialog. The empty view's create button repeats the same logic.
                if (isVip) { //会员
                    if (vipCanCreateRoom) { //可以连麦
                        checkLearnTime();
                    } else { //不可以连麦
                        Toast.makeText(MainApplication.getContext(), "本月的连麦时长已经用尽，暂时无法创建房间。请合理安排学习时间。详细使用情况请在我的界面中查看。", Toast.LENGTH_LONG).show();
                    }
                } else { //不是会员
                    if (freeCanCreateRoom) { //可以试用连麦
                        checkLearnTime();
                    } else { //不可以试用连麦
                        showBuyVipDialog();
                    }
                }
            }
        });

        // The spacing is given in dp and turned into pixels for the decoration.
        final int COLUMN_DISTANCE = DensityUtil.dp2px(getActivity(), 18f);
        // The first argument, 2, matches the GridLayoutManager's span count so the spacing lines
        // up with the columns.
        GridSpacingDecoration decoration = new GridSpacingDecoration(2, COLUMN_DISTANCE, 1, true);
        liveRecycler.addItemDecoration(decoration);
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        liveRecycler.setLayoutManager(layoutManager);
        liveListAdapter = new LiveListAdapter(getActivity(), liveList);
        liveRecycler.setAdapter(liveListAdapter);

        //刷新框
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the load-more footer to allow loading again, since a previous short list
                // may have turned it off.
                liveRecycler.loadMoreFinish(false, true);
                loadFriendLives();

                // Pull-to-refresh always restarts at page 1 and replaces liveList when the
                // response arrives.
                page = 1;
                loadLiveList(page, true, null);
            }
        });

        // Load-more fires when the list nears its end; each call requests the current page along
        // with the last loaded item.
        liveRecycler.setAutoLoadMore(true);
        liveRecycler.useDefaultLoadMore();
        liveRecycler.loadMoreFinish(false, true);
        liveRecycler.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last loaded room's create time is sent with the page number so the server
                // can place the next page after it.
                loadLiveList(page, false, liveList.get(liveList.size() - 1));
            }
        });
        liveRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state; any other state (dragging or settling)
                // counts as scrolling.
                if (newState == 0) {
                    // Ticks resume at once when scrolling stops, but the button waits 1.5 s to
                    // come back.
                    timerEnabled = true;
                    if (isScrolling) {
                        // Posted only after a real scroll burst, so an idle report without prior
                        // scrolling does nothing.
                        scrollHandler.postDelayed(hideTipRunnable, 1500);
                    }
                } else {
                    timerEnabled = false;
                    // On the first non-idle state of a burst, event 15 is posted and the button
                    // slides down 90 dp over 1000 ms.
                    if (!isScrolling)
                    {
                        EventBus.getDefault().post(new MessageEvent(15));
                        animateHide(createRoomView, DensityUtil.dp2px(getActivity(), 90.0f), 1000);
                    }
                    isScrolling = true;
                    // If scrolling resumes within the 1.5 s delay, the pending slide-back is
                    // dropped, and since isScrolling stays true the button is not hidden again.
                    scrollHandler.removeCallbacks(hideTipRunnable);
                }
            }
        });
        // Guests never load VIP info, so for them every flag stays false and a create click always
        // shows the buy dialog.
        if (LoginUtils.isLoggedIn()) {
            loadVipInfo();
        }

        emptyView.findViewById(R.id.create_room_btn).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(LearnCircleLiveFragment.this.getActivity(), "LIVE_CREATE_ROOM");
                if (isVip) { //会员
                    if (vipCanCreateRoom) { //可以连麦
                        checkLearnTime();
                    } else { //不可以连麦
                        Toast.makeText(MainApplication.getContext(), "本月的连麦时长已经用尽，暂时无法创建房间。请合理安排学习时间。详细使用情况请在我的界面中查看。", Toast.LENGTH_LONG).show();
                    }
                } else { //不是会员
                    if (freeCanCreateRoom) { //可以试用连麦
                        checkLearnTime();
                    } else { //不可以试用连麦
                        showBuyVipDialog();
                    }
                }
            }
        });
    }

    /**
     * Both listener callbacks do nothing but the confirm analytics event; dismissal is left to
     * JumpToBuyVipDialog.
     */
    public final void showBuyVipDialog() {
        JumpToBuyVipDialog dialog = new JumpToBuyVipDialog();
        dialog.setTitle("创建房间");
        dialog.setMessage("购买VIP会员即可创建房间，邀请伙伴上麦学习。");
        dialog.setListener(new JumpToBuyVipDialog.JumpToBuyVipListener() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm() {
                MobclickAgent.onEvent(getActivity(), "LIVE_VIP_B");
            }
        });
        dialog.show(getFragmentManager(), "JumpToBuyVipDialog");
    }

    /**
     * Reads avatar and id from preferences at call time, not from the fields, and passes them to
     * CreateRoomActivity; reached only when checkLearnTime sees status 1.
     */
    public final void startCreateRoom() {
        Intent intent = new Intent(getActivity(), CreateRoomActivity.class);
        SharedPreferences pre = SharedPreUtil.getInstance().getPreferences();
        intent.putExtra("avatarUrl", pre.getString("avatarUrl", ""));
        intent.putExtra("id", pre.getLong("pOCXx_uid", -1));
        startActivity(intent);
    }

    /**
     * Asks the server to pick a room; on code 0 the response data is the room id, which then
     * follows the same logged-in or guest path as a list click.
     */
    public final void quickJoin() {
        ApiClient.getInstance().create(LiveService.class).quickJoin().enqueue(new Callback<QuickJoinResponse>() {
            @Override
            public void onResponse(Call<QuickJoinResponse> call, Response<QuickJoinResponse> response) {
                QuickJoinResponse bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        int roomId = bean.getData();
                        if (LoginUtils.isLoggedIn()) {
                            joinRoom(roomId, userId);
                        } else {
                            openAgoraActivity(roomId, userId, 0, 2);
                        }
                    } else {
                        // Codes 1 and 19004 each show their own message; any other non-zero code
                        // shows nothing.
                        if (bean.getCode() == 1) {
                            Toast.makeText(MainApplication.getContext(), "没有可加入的房间", Toast.LENGTH_LONG).show();
                        } else if (bean.getCode() == 19004) {
                            Toast.makeText(MainApplication.getContext(), "目前房间位置为0，快去连麦开个房间吧~", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // A null body, as with an HTTP error, gets the same toast as a network
                    // failure.
                    Toast.makeText(MainApplication.getContext(), "加入失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<QuickJoinResponse> call, Throwable throwable) {
                Toast.makeText(MainApplication.getContext(), "加入失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Static listener that holds the fragment it was built with and forwards the click to
     * quickJoin after logging an analytics event.
     */
    public static class QuickJoinClickListener implements View.OnClickListener {

        public final LearnCircleLiveFragment fragment;

        public QuickJoinClickListener(LearnCircleLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(fragment.getActivity(), "TAB_LIVE_QUICKJOIN");
            fragment.quickJoin();
        }
    }


    /**
     * Guests skip the request, leaving the friends' section as it is.
     */
    public final void loadFriendLives() {
        if (!LoginUtils.isLoggedIn()) return;
        ApiClient.getInstance().create(UserApi.class).getFriendLives(userId).enqueue(new Callback<FriendLiveResponse>() {
            @Override
            public void onResponse(Call<FriendLiveResponse> call, Response<FriendLiveResponse> response) {
                FriendLiveResponse bean = response.body();
                if (bean != null && bean.getCode() == 0) {
                    List<FriendLiveBean> dataList = bean.getData();
                    // A non-empty result refills friendList and shows the section; an empty or
                    // null list hides it; a non-zero code or null body changes nothing.
                    if (dataList != null && dataList.size() > 0) {
                        friendList.clear();
                        friendList.addAll(dataList);
                        friendAdapter.notifyDataSetChanged();
                        friendSectionView.setVisibility(View.VISIBLE);
                    } else
                        friendSectionView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FriendLiveResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the stored userId; callers reach it from setupViews when logged in and from event 12.
     */
    public final void loadVipInfo() {
        ApiClient.getInstance().create(UserApi.class).getVipGatherInfo(userId).enqueue(new Callback<UserVipGatherInfoResponse>() {
            @Override
            public void onResponse(Call<UserVipGatherInfoResponse> call, Response<UserVipGatherInfoResponse> response) {
                UserVipGatherInfoResponse vipGatherInfoResponse = response.body();
                if (vipGatherInfoResponse != null) {
                    UserVipGatherInfo vipGatherInfo = vipGatherInfoResponse.getData();
                    if (vipGatherInfo != null) {
                        vipGatherInfo.getFreeTimesUser();
                        vipGatherInfo.getLiveExperience();
                        // A present VIP record decides which flag the server's create-room value
                        // goes into; the other flag keeps its earlier value, but only the one
                        // matching isVip is read on click.
                        if (vipGatherInfo.getVipUser() != null) {
                            isVip = true;
                            vipCanCreateRoom = vipGatherInfo.isCreateRoom();
                        } else {
                            isVip = false;
                            freeCanCreateRoom = vipGatherInfo.isCreateRoom();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserVipGatherInfoResponse> call, Throwable t) {

            }
        });
    }


    /**
     * First of two status calls: the room id is passed as null so the reply describes where the
     * user already is.
     */
    public final void joinRoom(Integer roomId, Long uid) {
        ApiClient.getInstance().create(LiveService.class).getUserLiveStatus(null, uid).enqueue(new Callback<UserLiveStatusResponse>() {
            @Override
            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> response) {
                UserLiveStatusResponse bean = response.body();
                if (bean != null && bean.getCode() == 0) {
                    UserLiveStatusData data = bean.getData();
                    if (data != null) {
                        // State 0 means not in a room, so checkRoomAndJoin then asks about the
                        // target room; otherwise the reply's room id is compared.
                        int inRoomState = data.getInRoomState();//用户状态
                        if (inRoomState == 0) { //未在房间内
                            //检查房间状态
                            checkRoomAndJoin(roomId, uid);
                        } else { //已经在房间
                            //判断roomId是否相同，不同提示用户已在其他房间，相同则进入该房间
                            if (data.getRoomId().intValue() != roomId.intValue()) {
                                // Room ids are compared by int value because both are boxed
                                // Integers, and == on them would compare object identity.
                                Toast.makeText(MainApplication.getContext(), "您当前正在连麦房间中！", Toast.LENGTH_LONG).show();
                            } else {
                                // Rejoining the room the user is already in opens it with channel
                                // state 1 instead of 0.
                                openAgoraActivity(roomId, uid, 1, 2);
                            }
                        }
                    }
                } else
                    Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {
                Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * isInit chooses between replacing liveList (first page or refresh) and appending to it
     * (load-more); lastItem is null for the first page.
     */
    public final void loadLiveList(Integer pageNo, boolean isInit, LiveListBean lastItem) {
        final Integer pageSize = 10;
        // Copied so the callback can store the page that was requested, even if page changes
        // before the reply comes back.
        final Integer pageNoCopy = pageNo;
        ApiClient.getInstance().create(LiveService.class).getLiveList(pageNo, pageSize, userId, lastItem == null ? null : lastItem.getCreateTime()).enqueue(new Callback<LiveListResponse>() {
            @Override
            public void onResponse(Call<LiveListResponse> call, Response<LiveListResponse> response) {
                LiveListResponse bean = response.body();
                if (bean != null && bean.getCode() == 0) {
                    LiveListData data = bean.getData();
                    if (data != null) {
                        // totalCount and page are set before the rows are checked, so a reply with
                        // a null row list still updates them.
                        totalCount = data.getTotal();
                        // With page then incremented below, requesting page 1 leaves page at 2 and
                        // requesting page 2 leaves it at 3; a failure leaves page unchanged, so a
                        // retry asks for the same page.
                        page = pageNoCopy;
                        List<LiveListBean> rows = data.getRows();
                        if (rows != null) {
                            if (isInit) {
                                liveList.clear();
                                liveList.addAll(rows);
                                refreshLayout.setRefreshing(false);
                                // An empty first page hides the grid and the create button and
                                // shows the empty view with its own search and create controls.
                                if (rows.size() <= 0) {
                                    liveRecycler.setVisibility(View.GONE);
                                    createRoomView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    liveRecycler.setVisibility(View.VISIBLE);
                                    createRoomView.setVisibility(View.VISIBLE);
                                }
                                // Example: total 8 with page size 10 turns load-more off, since
                                // everything fits on the first page; with total 25 it stays on.
                                if (pageSize >= totalCount) //少于一页，禁止滑屏加载
                                    liveRecycler.loadMoreFinish(false, false);
                            } else {
                                // Appends after the existing rows; a non-empty page keeps
                                // load-more on, while an empty page marks the list as finished
                                // with no more data.
                                liveList.addAll(rows);
                                if (rows.size() > 0) {
                                    liveRecycler.loadMoreFinish(false, true);
                                } else {
                                    liveRecycler.loadMoreFinish(true, false);
                                }
                            }
                            // Both adapters are refreshed after every successful load, including
                            // the friends' strip, which sits in the header.
                            liveListAdapter.notifyDataSetChanged();
                            friendAdapter.notifyDataSetChanged();
                            // Only restarted while the screen's timer runs; a pause or hide has
                            // stopped it, and a resume or show starts it again.
                            if (refreshTimer != null) startRefreshTimer();

                            //更新下一次加载页码
                            page++;
                        } else {
                            // A null row list, null data, a non-zero response code or a null
                            // body is handled like a network failure.
                            handleLoadResult(isInit);
                        }
                    } else {
                        // Null data is handled like a failed request.
                        handleLoadResult(isInit);
                    }
                } else {
                    handleLoadResult(isInit);
                }
            }

            @Override
            public void onFailure(Call<LiveListResponse> call, Throwable throwable) {
                // Network failures end the pull spinner on a first load, or show a load-more error
                // on later pages.
                handleLoadResult(isInit);
            }
        });

    }

    /**
     * Ends whichever loading indicator the failed request started: the swipe spinner for a first
     * load, or the load-more footer with code -1.
     */
    public final void handleLoadResult(boolean isInit) {
        if (isInit) {
            refreshLayout.setRefreshing(false);
        } else {
            liveRecycler.loadMoreError(-1, "请求失败");
        }
    }

    /**
     * Always cancels any running timer first, so repeated calls from onResume, visibility changes
     * and successful list loads leave only one ticking. Ticks start at once and repeat every
     * 1000 ms, and are only scheduled when liveList has items. With an empty list a fresh Timer
     * exists but never fires.
     */
    public final void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        if (liveList!=null && liveList.size() > 0)
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Checked on the timer thread at each tick; while the grid scrolls, ticks send
                    // nothing.
                    if (timerEnabled)
                        refreshHandler.sendEmptyMessage(17);
                }
            }, 0, 1000);
    }

    public final void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Also removes message 17 already queued by the timer, so no rebind arrives after the
        // stop.
        refreshHandler.removeMessages(17);
    }

    /**
     * Packs the room entry extras; every caller in this file passes cRole 2 and channelState 0 or
     * 1, and fromList is always true here.
     */
    public final void openAgoraActivity(int roomId, long userId, int channelState, int cRole) {
        Intent intent = new Intent(getActivity(), AgoraActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("userId", userId);
        intent.putExtra("roomState", channelState);
        intent.putExtra("fromList", true);
        intent.putExtra("C_Role", cRole);
        startActivity(intent);
    }

    /**
     * Second status call, now with the target room id; the room opens only if the user is still
     * not in a room and the room's valid state is not 0.
     */
    public final void checkRoomAndJoin(Integer roomId, Long uid) {
        ApiClient.getInstance().create(LiveService.class).getUserLiveStatus(roomId, uid).enqueue(new Callback<UserLiveStatusResponse>() {
            @Override
            public void onResponse(Call<UserLiveStatusResponse> call, Response<UserLiveStatusResponse> response) {
                UserLiveStatusResponse bean = response.body();
                if (bean != null && bean.getCode() == 0) {
                    UserLiveStatusData data = bean.getData();
                    if (data != null) {
                        // If this reply shows the user already in a room, nothing is shown, since
                        // joinRoom handles that case before calling here.
                        int inRoomState = data.getInRoomState();//用户状态
                        if (inRoomState == 0) { //未在房间内
                            //检查房间状态
                            if (data.getRoomValidState() == 0) {//0 房间已被关闭 1 房间正常
                                Toast.makeText(MainApplication.getContext(), "该房间已关闭！", Toast.LENGTH_LONG).show();
                            } else {
                                //进入房间
                                openAgoraActivity(roomId, uid, 0, 2);
                            }
                        }
                    }
                } else
                    Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {
                Toast.makeText(MainApplication.getContext(), "加入房间失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Moves the view from startY back to its resting offset while fading from half to full
     * opacity; a null view is ignored.
     */
    public final void animateShow(final View layout, float startY, long duration) {
        if (layout == null)
            return;
        PropertyValuesHolder keyframeY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(.0f, startY),//y方向位移动画
                Keyframe.ofFloat(1f, 0));
        PropertyValuesHolder keyframeAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(.0f, .5f),
                Keyframe.ofFloat(1f, 1.0f));//透明度动画
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layout, keyframeY, keyframeAlpha);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Reverse of animateShow: slides the view down to endY and fades it to half opacity, leaving
     * it in place rather than gone.
     */
    public final void animateHide(final View layout, float endY, long duration) {
        if (layout == null)
            return;
        PropertyValuesHolder keyframeY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(.0f, 0),//y方向位移动画
                Keyframe.ofFloat(1f, endY)
        );
        PropertyValuesHolder keyframeAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(.0f, 1f),
                Keyframe.ofFloat(1f, .5f)
        );//透明度动画
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layout, keyframeY, keyframeAlpha);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * A plain Handler bound to the Looper of the thread that creates the fragment; it runs only
     * the delayed slide-back.
     */
    public Handler scrollHandler = new Handler();
    /**
     * Undoes the scroll hide: posts event 16, brings the create button back over 1000 ms and ends
     * the scroll burst.
     */
    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent(16));
            animateShow(createRoomView, DensityUtil.dp2px(getActivity(), 90.0f), 1000);
            isScrolling = false;
        }
    };

    @Override
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        Log.e("learn_circle", "live数据加载！");
        loadFriendLives();
        loadLiveList(1, true, null);
    }

    /**
     * Reads the user id from preferences afresh instead of using the userId field.
     */
    public final void checkLearnTime() {
        SharedPreferences sharedPre = SharedPreUtil.getInstance().getPreferences();
        long uid = sharedPre.getLong("pOCXx_uid", -1);
        ApiClient.getInstance().create(LiveService.class).getLearnTime(uid).enqueue(new Callback<LearnTimeResponse>() {
            @Override
            public void onResponse(Call<LearnTimeResponse> call, Response<LearnTimeResponse> response) {
                LearnTimeResponse learnTimeResponse = response.body();
                if (learnTimeResponse != null && learnTimeResponse.getCode() == 0) {
                    LearnTime learnTime = learnTimeResponse.getData();
                    if (learnTime != null) {
                        // Only status 1 goes on to create a room; 2, 12 and 13 share one toast, 3
                        // and 60 have their own, and any other status shows nothing.
                        int status = learnTime.getLearnStatus();
                        if (status == 1) {
                            startCreateRoom();
                        } else if (status == 2 || status == 12 || status == 13) {
                            Toast.makeText(MainApplication.getContext(), "你正在计时中，请先结束计时再发起连麦！", Toast.LENGTH_LONG).show();
                        } else if (status == 3) {
                            Toast.makeText(MainApplication.getContext(), "您当前正在连麦房间中！", Toast.LENGTH_LONG).show();
                        } else if (status == 60) {
                            Toast.makeText(MainApplication.getContext(), "您正在自习室计时，结束后才能发起连麦！", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // A null body or non-zero code shows the same retry toast as a network
                    // failure.
                    Toast.makeText(MainApplication.getContext(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LearnTimeResponse> call, Throwable throwable) {
                Toast.makeText(MainApplication.getContext(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

}
