/*
 * Shows a group to a user who can join it: its details, taotai count and ranked member list, plus
 * join and share actions. initViews binds the global socket service, then initContent reads
 * groupId from the intent and userId from preferences. initContent wires the views and fires four
 * independent requests, whose callbacks fill the header and list in whatever order they return.
 * The fetched groupInfo and the bound socketClient are shared state the share path needs, and
 * until both are present shareGroup sends nothing. Joining goes through sendJoinRequest, which on
 * success moves to the member screen.
 */
package com.sd.tongzhuo.group.activity;

import retrofit2.Call;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.group.adapter.DakaUserSortAdapter;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.widgets.SpaceItemDecoration2;

import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.bean.DakaGoalBean;
import com.sd.tongzhuo.group.bean.DakaGroupDetailData;
import com.sd.tongzhuo.group.bean.DakaGroupDetailInfo;
import com.sd.tongzhuo.group.bean.DakaGroupDetailResponse;
import com.sd.tongzhuo.group.bean.DakaTaotaiData;
import com.sd.tongzhuo.group.bean.DakaTaotaiResponse;
import com.sd.tongzhuo.group.bean.DakaUserSortBean;
import com.sd.tongzhuo.group.bean.DakaUserSortData;
import com.sd.tongzhuo.group.bean.DakaUserSortResponse;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.umeng.umcrash.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import okhttp3.RequestBody;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡群 加入群
 */

public class DakaGroupGuestActivity extends BaseActivity {

    /**
     * Where the app bar is in its collapse. onOffsetChanged keeps the current value in state so
     * the icon and title colour change only when the band changes, not on every scroll step.
     */
    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    public AppBarLayout appBarLayout;
    public TextView nameView;
    public TextView descView;
    public TextView timeView;
    public TextView difficultyView;
    public TextView remainDaysView;
    public TextView percentView;
    public TextView taotaiView;
    /**
     * Taken from the intent's groupId extra; every request and the share payload use it.
     */
    public String groupId;
    /**
     * Read from shared preferences in initContent; it is -1 when the key is absent.
     */
    public long userId;
    /**
     * Next page to request from the sort list. A successful load sets it to the loaded page and
     * then adds one, so after the first page it is 2. A failed load leaves it unchanged, so the
     * next load-more asks for the same page again.
     */
    public int page = 1;
    /**
     * Total row count the server last reported; with pages of 10, page * 10 < total decides
     * whether more rows remain.
     */
    public int total;
    public SwipeRecyclerView listView;
    public DakaUserSortAdapter adapter;
    /**
     * Passed to the adapter. loadSortPage clears and appends to this same list, then notifies the
     * adapter, instead of replacing the list.
     */
    public List<DakaUserSortBean> sortList;
    /**
     * Null until the first offset callback, so that callback always applies one of the three
     * looks.
     */
    public AppBarState state;
    /**
     * Group data for sharing, filled by loadGroupInfo; it stays null until that request succeeds.
     */
    public GroupInfo groupInfo;
    /**
     * Set when the socket service connects; null before that.
     */
    public SocketClient socketClient;
    public ProgressDialog progressDialog;

    /**
     * 绑定服务
     */
    public final void bindSocketService() {
        // BIND_AUTO_CREATE creates the service if needed. socketClient is only set later, in
        // onServiceConnected, so it cannot be relied on right after this call.
        Intent serviceIntent = new Intent(DakaGroupGuestActivity.this, GlobalSocketService.class);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 服务与活动交互的纽带
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("DakaGroupGuestActivity", "服务与活动成功绑定");
            // The binder is cast to GlobalSocketService.LocalBinder to reach the service's socket.
            SocketClient s = ((GlobalSocketService.LocalBinder) service).getService().socket;
            socketClient = s;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs. socketClient keeps its last value, so shareGroup's isOpen check is what
            // stops sends on a closed socket.
            Log.e("DakaGroupGuestActivity", "服务与活动绑定断开");
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_daka_group_detail;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        // Binding comes first, though the socket it yields is only needed later, by shareGroup.
        bindSocketService();
        initContent();
    }

    /** The group as the user sees it, which a share sends. */
    public final void loadGroupInfo() {
        // Only a response with code 0 sets groupInfo. Other codes and failures leave it as it was,
        // which keeps sharing inert while it is null.
        com.sd.tongzhuo.utils.ApiClient.getInstance().create(GroupApi.class)
                .getGroupInfo(groupId, String.valueOf(userId))
                .enqueue(new Callback<GroupInfoResponse>() {
                    @Override
                    public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                        if (response.body() != null && response.body().getCode() == 0) {
                            groupInfo = response.body().getData();
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * 获取群组介绍
     */
    public final void loadGroupDetail() {
        com.sd.tongzhuo.utils.ApiClient.getInstance().create(GroupApi.class)
                .getGroupDetail(groupId, String.valueOf(userId))
                .enqueue(new Callback<DakaGroupDetailResponse>() {
                    @Override
                    public void onResponse(Call<DakaGroupDetailResponse> call, Response<DakaGroupDetailResponse> response) {
                        DakaGroupDetailResponse result = response.body();
                        // A null body or a non-zero code shows the same failure toast as a network
                        // failure.
                        if (result != null && result.getCode().intValue() == 0) {
                            DakaGroupDetailData data = result.getData();
                            if (data != null) {
                                // This local DakaGroupDetailInfo only fills the header text; it is
                                // not the groupInfo field that sharing uses.
                                DakaGroupDetailInfo groupInfo = data.getGroupInfoVO();
                                if (groupInfo != null) {
                                    nameView.setText(groupInfo.getGroupName());
                                    String groupDesc = groupInfo.getGroupDesc();
                                    // A null or empty description shows 暂无 instead.
                                    if (TextUtils.isEmpty(groupDesc)) {
                                        descView.setText("暂无");
                                    } else {
                                        descView.setText(groupDesc);
                                    }
                                }
                                DakaGoalBean goalBean = data.getGroupGoalVO();
                                if (goalBean != null) {
                                    difficultyView.setText(goalBean.getStudyDifficulty());
                                    // The remaining days are formatted into a string resource with
                                    // String.format.
                                    remainDaysView.setText(String.format(getString(2131820595), goalBean.getUndoRemainDays()));
                                    timeView.setText(goalBean.getLearningDuration() + "小时");
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DakaGroupDetailResponse> call, Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 获取群组淘汰人数
     */
    public final void loadTaotai() {
        com.sd.tongzhuo.utils.ApiClient.getInstance().create(GroupApi.class)
                .getTaotaiCount(groupId, String.valueOf(userId))
                .enqueue(new Callback<DakaTaotaiResponse>() {
                    @Override
                    public void onResponse(Call<DakaTaotaiResponse> call, Response<DakaTaotaiResponse> response) {
                        DakaTaotaiResponse result = response.body();
                        if (result != null && result.getCode().intValue() == 0) {
                            DakaTaotaiData data = result.getData();
                            if (data != null) {
                                taotaiView.setText(String.valueOf(data.getTaotai()));
                                DecimalFormat df = new DecimalFormat("0.0");
                                // Cast to float before dividing so integer division does not cut
                                // the ratio to zero. For example, taotai 3 of total 40 gives 0.075
                                // * 100 = 7.5, shown as 7.5% with one decimal from the 0.0
                                // pattern.
                                String percent = df.format((float) data.getTaotai().intValue() / data.getTotal().intValue() * 100);
                                percentView.setText(percent + "%");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DakaTaotaiResponse> call, Throwable throwable) {
                    }
                });
    }

    public final void initContent() {
        Intent intent = getIntent();
        // groupId is used as-is in every request below, with no check for a missing extra.
        groupId = intent.getStringExtra("groupId");

        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        // The header is inflated without a parent and added to the list, so its own views are
        // looked up on headerView, not on the activity.
        View headerView = getLayoutInflater().inflate(R.layout.view_layout_group_detail_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        remainDaysView = (TextView) headerView.findViewById(R.id.goal_remain);
        descView = (TextView) headerView.findViewById(R.id.desc);
        timeView = (TextView) headerView.findViewById(R.id.time);
        // The views from here on are in the activity layout and are found with the activity's
        // findViewById.
        difficultyView = (TextView) findViewById(R.id.difficulty);
        taotaiView = (TextView) findViewById(R.id.group_taotai);
        percentView = (TextView) findViewById(R.id.percent);
        TextView inviteView = (TextView) findViewById(R.id.invite);
        nameView = (TextView) findViewById(R.id.display_name);
        ImageView toggleView = (ImageView) findViewById(R.id.toggle);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows negative as the bar collapses, and
                // a 20dp margin defines the expanded and collapsed bands. For example, with a
                // 600px scroll range and a 60px margin, offset 0 counts as expanded, -540 to -600
                // as collapsed, and everything in between as intermediate.
                int threshold = DensityUtil.dp2px(DakaGroupGuestActivity.this, 20);
                if (verticalOffset >= 0 && verticalOffset <= threshold) {
                    if (state != AppBarState.EXPANDED) {
                        state = AppBarState.EXPANDED;
                        toggleView.setImageResource(R.drawable.arrow_close_white);
                        nameView.setTextColor(Color.WHITE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - threshold) {
                    if (state != AppBarState.COLLAPSED) {
                        toggleView.setImageResource(R.drawable.arrow_close_black);
                        nameView.setTextColor(Color.BLACK);
                        state = AppBarState.COLLAPSED;
                    }
                } else if (state != AppBarState.INTERNEDIATE) {
                    state = AppBarState.INTERNEDIATE;
                    toggleView.setImageResource(R.drawable.arrow_close_white);
                    nameView.setTextColor(Color.WHITE);
                }
            }
        });
        sortList = new ArrayList<>();
        listView = (SwipeRecyclerView) findViewById(R.id.listview);
        listView.addHeaderView(headerView);
        View footerView = new View(this);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 100)));
        listView.addFooterView(footerView);
        int space = DensityUtil.dp2px(this, 20);
        SpaceItemDecoration2 decoration = new SpaceItemDecoration2(space, LinearLayoutManager.VERTICAL, true);
        listView.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(manager);
        adapter = new DakaUserSortAdapter(sortList, this);
        listView.setAdapter(adapter);
        // Auto load-more uses the library's default footer. loadMoreFinish(false, true) starts the
        // list as not empty with more to load.
        listView.setAutoLoadMore(true);
        listView.useDefaultLoadMore();
        listView.loadMoreFinish(false, true);

        listView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points at the next page, because loadSortPage advances it after
                // each success.
                loadSortPage(Integer.valueOf(page), false);
            }
        });

        toggleView.setOnClickListener(new DakaGroupGuestActivity$FinishClickListener(this));
        View shareView = findViewById(R.id.share_view);
        shareView.setOnClickListener(new DakaGroupGuestActivity$ShareClickListener(this));
        // The join action is attached to a view looked up by a raw id.
        findViewById(2131362299).setOnClickListener(new DakaGroupGuestActivity$InviteClickListener(this));

        // The four requests run in parallel with no order among them. Each callback touches only
        // its own views or fields, so the order in which they arrive does not change the result.
        loadTaotai();
        loadGroupDetail();
        loadGroupInfo();
        // The first page loads as a refresh, which replaces the list content.
        loadSortPage(Integer.valueOf(1), true);
    }

    /**
     * Requests one page of 10 ranked users. A refresh clears the list and stops load-more when the
     * total fits in one page, while a load-more appends and sets whether more remain from page *
     * 10 < total. Example with total 25: page 1 leaves load-more on, page 2 gives 20 < 25 so more
     * remain, and page 3 gives 30 < 25, which is false, so loading ends.
     */
    public final void loadSortPage(final Integer pageNumber, final boolean refresh) {
        com.sd.tongzhuo.utils.ApiClient.getInstance().create(GroupApi.class)
                .getUserSortList(groupId, String.valueOf(userId), pageNumber, Integer.valueOf(10))
                .enqueue(new Callback<DakaUserSortResponse>() {
                    @Override
                    public void onResponse(Call<DakaUserSortResponse> call, Response<DakaUserSortResponse> response) {
                        DakaUserSortResponse result = response.body();
                        if (result != null && result.getCode().intValue() == 0) {
                            DakaUserSortData data = result.getData();
                            if (data != null) {
                                total = data.getTotal().intValue();
                                // page is set to the page just loaded before the checks below, so
                                // page * 10 counts the rows fetched so far. The increment after
                                // notifying moves it on to the next page.
                                page = pageNumber.intValue();
                                List<DakaUserSortBean> sortBeans = data.getRows();
                                if (sortBeans != null) {
                                    if (refresh) {
                                        sortList.clear();
                                        sortList.addAll(sortBeans);
                                        // When the total is over 10, the load-more state set in
                                        // initContent is left as it is.
                                        if (10 >= total) {
                                            listView.loadMoreFinish(false, false);
                                        }
                                    } else {
                                        sortList.addAll(sortBeans);
                                        if (sortBeans.size() > 0) {
                                            listView.loadMoreFinish(false, page * 10 < total);
                                        } else {
                                            // An empty page is reported with the first argument
                                            // true, which marks the loaded data as empty.
                                            listView.loadMoreFinish(true, page * 10 < total);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    // A missing rows list is handled like a failed request.
                                    showLoadResult(refresh);
                                }
                            } else {
                                showLoadResult(refresh);
                            }
                        } else {
                            showLoadResult(refresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<DakaUserSortResponse> call, Throwable throwable) {
                        showLoadResult(refresh);
                    }
                });
    }

    /**
     * Only load-more failures are shown, as an error in the list footer. A failed refresh leaves
     * the list as it was, with no message.
     */
    public final void showLoadResult(boolean refresh) {
        if (!refresh) {
            listView.loadMoreError(-1, "请求失败");
        }
    }

    public final void sendJoinRequest(RequestBody body) {
        // The dialog is created before the call and dismissed in both callbacks, so it stays up
        // until the request ends.
        progressDialog = ProgressDialog.show(this, "", "请稍候...");
        com.sd.tongzhuo.utils.ApiClient.getInstance().create(GroupApi.class)
                .joinGroup(body)
                .enqueue(new Callback<GroupInfoResponse>() {
                    @Override
                    public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                        progressDialog.dismiss();
                        GroupInfoResponse result = response.body();
                        if (result != null) {
                            if (result.getCode().intValue() == 0) {
                                Intent intent = new Intent(DakaGroupGuestActivity.this, DakaGroupMemActivity.class);
                                intent.putExtra("groupId", groupId);
                                startActivity(intent);

                                // Posts MessageEvent(4) on the default EventBus before finishing,
                                // so subscribers elsewhere can react to the join.
                                EventBus.getDefault().post(new MessageEvent(4));

                                // The guest screen closes after opening the member screen for the
                                // same groupId, so Back does not return to it.
                                finish();
                            } else if (result.getCode().intValue() == 100419) {
                                Toast.makeText(getApplicationContext(), "该群已满", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "加入失败", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "加入失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupInfoResponse> call, Throwable throwable) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "加入失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void releaseResources() {
        // Pairs with bindSocketService in initViews.
        unbindService(serviceConnection);
    }

    /**
     * Sends a group card over the socket as one JSON message. type is passed through from
     * ShareCallback (203 for a group, 103 for a friend), from is the sender's user id, to is the
     * target id, and contentId is this screen's groupId. The method returns without sending when
     * groupInfo is still null.
     */
    public final void shareGroup(int type, long from, String to, GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("connectType", "app");
            json.put("message", "[分享群]");
            json.put("fromUserId", from);
            json.put("toId", to);
            json.put("contentId", groupId);
            // The extras describe the group from groupInfo and the sender from the stored avatar
            // and name preferences.
            JSONObject extras = new JSONObject();
            extras.put("avatar", groupInfo.getAvatarFile());
            extras.put("name", groupInfo.getGroupName());
            extras.put("content", groupInfo.getGroupDesc());
            extras.put("groupType", groupInfo.getType());
            SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
            extras.put("fromAvatar", sp.getString("avatarUrl", ""));
            extras.put("fromName", sp.getString("username", ""));
            json.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is sent, and nothing is reported, when the socket is not yet bound or not open.
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(json.toString());
        }
    }

}
