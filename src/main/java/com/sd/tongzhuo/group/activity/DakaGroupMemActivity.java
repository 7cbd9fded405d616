/*
 * Shows one group as two pages, a chat page and a check-in page, in a ViewPager under a
 * collapsible app bar. initViews registers with EventBus and binds the socket service. It then
 * builds the views (which also starts the group-info request), the tabs and the pager, in that
 * order, because later steps read groupId, tabLayout and bottomLayout set by earlier ones. Chat
 * and share messages are JSON strings sent over the SocketClient handed over by the bound service,
 * and they are not sent while no open client is present. Separate listener classes in this package
 * reach the activity's fields through the static accessors, and creating a room runs a chain: VIP
 * check, then learn-time status, then CreateRoomActivity.
 */
package com.sd.tongzhuo.group.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.fragment.DakaGroupMemdakaFragment;
import com.sd.tongzhuo.group.fragment.DiscussGroupChatFragment;
import com.sd.tongzhuo.learntime.tablayout.CommonTabLayout;
import com.sd.tongzhuo.learntime.tablayout.TabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;
import com.sd.tongzhuo.live.CreateRoomActivity;
import com.sd.tongzhuo.live.bean.LearnTime;
import com.sd.tongzhuo.live.bean.LearnTimeResponse;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.user.bean.UserVipGatherInfo;
import com.sd.tongzhuo.user.bean.UserVipGatherInfoResponse;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.KeyboardWatcher;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.JumpToBuyVipDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 群组界面，包含群聊和打卡两个页面
 */
public class DakaGroupMemActivity extends BaseActivity {

    /**
     * Set only by the offset listener: EXPANDED at the fully open position, COLLAPSED within 20dp
     * of the full scroll range, INTERNEDIATE in between; it stays null until the first offset
     * callback.
     */
    public enum AppBarState {EXPANDED, COLLAPSED, INTERNEDIATE}

    /**
     * Read from the "groupId" intent extra in setupViews; passed to both page fragments, used as
     * toId for chat messages and as contentId when sharing.
     */
    public String groupId;
    /**
     * Null until GroupInfoCallback stores a response, and shareGroup returns early while it is
     * null.
     */
    public GroupInfo groupInfo;
    /**
     * Set only when the service connects; sending methods skip the send while it is null or not
     * open.
     */
    public SocketClient chatClient;

    /** 当前用户id **/
    public long userId;
    /** 输入框的EditText **/
    public EditText inputEditText;
    /** 管理员 **/
    public boolean isBuilder;
    /** 用于指示当前appbar的状态 **/
    public AppBarState appBarState;

    /** 滚动View **/
    public ViewPager viewPager;
    /** 滚动tab **/
    public CommonTabLayout tabLayout;
    /** 底部输入框的父布局 **/
    public LinearLayout bottomLayout;

    /** 滚动App工具 **/
    public AppBarLayout appBarLayout;
    /** tab标题 **/
    public String[] tabTitles = {"群聊", "打卡"};
    /**
     * Filled in setupViewPager with chat at index 0 and check-in at index 1, matching tabTitles
     * and the tab positions.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /** 滚动tab data **/
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /** 群名称的TView,在View的上方 **/
    public TextView titleView;

    /**
     * Takes the socket from the bound GlobalSocketService; a disconnect only logs and leaves
     * chatClient pointing at the old client.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("DakaGroupMemActivity", "服务与活动成功绑定");
            // The cast requires the binder to be GlobalSocketService.LocalBinder; any other binder
            // type throws ClassCastException here.
            GlobalSocketService.LocalBinder binder = (GlobalSocketService.LocalBinder) service;
            GlobalSocketService globalSocketService = binder.getService();
            chatClient = globalSocketService.socket;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("DakaGroupMemActivity", "服务与活动绑定断开");
        }
    };

    // 供外部监听类访问的方法

    public static TextView getTitleView(DakaGroupMemActivity activity) {
        return activity.titleView;
    }

    public static AppBarLayout getAppBarLayout(DakaGroupMemActivity activity) {
        return activity.appBarLayout;
    }

    public static AppBarState getAppBarState(DakaGroupMemActivity activity) {
        return activity.appBarState;
    }

    public static long getUserId(DakaGroupMemActivity activity) {
        return activity.userId;
    }

    public static GroupInfo getGroupInfo(DakaGroupMemActivity activity) {
        return activity.groupInfo;
    }

    public static GroupInfo setGroupInfo(DakaGroupMemActivity activity, GroupInfo groupInfo) {
        activity.groupInfo = groupInfo;
        return groupInfo;
    }

    public static boolean isBuilder(DakaGroupMemActivity activity) {
        return activity.isBuilder;
    }

    public static boolean setBuilder(DakaGroupMemActivity activity, boolean isBuilder) {
        activity.isBuilder = isBuilder;
        return isBuilder;
    }

    public static String getGroupId(DakaGroupMemActivity activity) {
        return activity.groupId;
    }

    /**
     * Entry point used by CreateRoomClickListener's click action.
     */
    public static void invokeCheckVipCreateRoom(DakaGroupMemActivity activity) {
        activity.checkVipCreateRoom();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss_member_login;
    }

    @Override
    public void initViews() {
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding first lets the socket connect while the rest of the screen is built.
        bindSocketService();
        setupViews();
        setupTabs();
        // Must follow setupViews, which sets groupId used to create the page fragments, and
        // setupTabs, whose tabLayout the pager listeners drive.
        setupViewPager();
        // 当前是否是打卡
        int jump = getIntent().getIntExtra("jump", 0);
        // Jump value 2 opens the check-in page with the input bar hidden; any other value,
        // including the default 0, shows the chat page with the input bar.
        if (jump == 2) {
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
            bottomLayout.setVisibility(View.GONE);
        } else {
            // 更新群聊界面的UI
            bottomLayout.setVisibility(View.VISIBLE);
            // Requests an animated collapse unless the header is already collapsed; a still-null
            // appBarState also passes this check.
            if (appBarState != AppBarState.COLLAPSED) {
                appBarLayout.setExpanded(false, true);
            }
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {
        // Releases the service binding and EventBus registration made in initViews.
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only fromScreen value 2 closes this screen, and any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getFromScreen()) {
            case 2:
                finish();
                break;
        }
    }

    /**
     * 校验是否有权限创建房间
     */
    public final void checkVipCreateRoom() {
        UserApi userRestClient = ApiClient.getInstance().create(UserApi.class);
        Call<UserVipGatherInfoResponse> call = userRestClient.getVipGatherInfo(userId);
        call.enqueue(new Callback<UserVipGatherInfoResponse>() {
            @Override
            public void onResponse(Call<UserVipGatherInfoResponse> call,
                                   Response<UserVipGatherInfoResponse> response) {
                UserVipGatherInfoResponse body = response.body();
                if (body != null) {
                    UserVipGatherInfo data = body.getData();
                    if (data != null) {
                        data.getFreeTimesUser();
                        data.getLiveExperience();
                        if (data.getVipUser() != null) {
                            boolean canCreateRoom = data.isCreateRoom();
                            if (canCreateRoom) {
                                checkLearnTimeStatus();
                            } else {
                                String msg = "本月的连麦时长已经用尽，暂时无法创建房间。请合理安排学习时间。详细使用情况请在我的界面中查看。";
                                Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            boolean canCreateRoom = data.isCreateRoom();
                            if (canCreateRoom) {
                                checkLearnTimeStatus();
                            } else {
                                showBuyVipDialog();
                            }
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
     * 加载群信息
     */
    public final void loadGroupInfo() {
        // The result is handled by GroupInfoCallback, which fills groupInfo, the title and
        // isBuilder.
        ApiClient.getInstance()
                .create(GroupApi.class)
                .getGroupInfo(groupId, String.valueOf(userId))
                .enqueue(new GroupInfoCallback(this));
    }

    /**
     * Second step of room creation: with code 0 and data present, status 1 opens
     * CreateRoomActivity, statuses 2, 12 and 13 show the timing-in-progress toast, and status 3
     * says the user is already in a room. Any other status, or null data, does nothing. A non-zero
     * code, a null body or a failed call shows the retry toast.
     */
    public final void checkLearnTimeStatus() {
        LiveService learnTimeRestClient = ApiClient.getInstance().create(LiveService.class);
        Call<LearnTimeResponse> statusCheckCall = learnTimeRestClient.getLearnTime(userId);
        statusCheckCall.enqueue(new Callback<LearnTimeResponse>() {
            @Override
            public void onResponse(Call<LearnTimeResponse> call, Response<LearnTimeResponse> response) {
                LearnTimeResponse learnTimeResponse = response.body();
                if (learnTimeResponse != null && learnTimeResponse.getCode() == 0) {
                    LearnTime learnTime = learnTimeResponse.getData();
                    if (learnTime != null) {
                        int status = learnTime.getLearnStatus();
                        switch (status) {
                            case 1:
                                // 可以创建房间
                                openCreateRoom();
                                break;
                            // No break: case 2 falls through to share the toast of 12 and 13.
                            case 2:
                                // 正在计时中
                            case 12:
                            case 13:
                                Toast.makeText(MainApplication.getContext(), "你正在计时中，请先结束计时再发起连麦！", Toast.LENGTH_LONG).show();
                                break;
                            case 3:
                                // 正在连麦中
                                Toast.makeText(MainApplication.getContext(), "你正在连麦房间中！", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                } else {
                    Toast.makeText(MainApplication.getContext(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LearnTimeResponse> call, Throwable t) {
                Toast.makeText(MainApplication.getContext(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 绑定服务，获取socket连接
     */
    public final void bindSocketService() {
        // BIND_AUTO_CREATE creates the service if it is not running; the same serviceConnection is
        // unbound in releaseResources.
        Intent intent = new Intent(this, GlobalSocketService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 创建滚动的tab布局
     */
    public final void setupTabs() {
        // Adds one TabEntity per tabTitles entry, so the tab count equals the pager's page count.
        tabLayout = findViewById(R.id.layout_tab);
        for (String tabTitle : tabTitles) {
            tabEntities.add(new TabEntity(tabTitle, 0, 0));
        }
        tabLayout.setTabData(tabEntities);
    }

    /**
     * 初始化界面和数据
     */
    public final void setupViews() {
        // 传入的查看的群组id
        groupId = getIntent().getStringExtra("groupId");
        // 当前的用户id
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        // 返回按钮
        final ImageView backButton = findViewById(R.id.group_back_btn);
        // 分享按钮
        final ImageView shareButton = findViewById(R.id.share_animator_view);
        // 群信息按钮
        final ImageView groupInfoButton = findViewById(R.id.group_mage_btn);
        inputEditText = findViewById(R.id.send_edit_text);
        // When the editor action id is 4 and the text is non-empty, the text is sent and the box
        // is cleared; TextUtils.isEmpty only rejects null or zero length, so whitespace-only text
        // is still sent. Returning false reports the action as not consumed.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 4) {
                    // 点击了软键盘的发送按钮,处理输入框的事件
                    Editable text = inputEditText.getEditableText();
                    String msg = text.toString();
                    if (!TextUtils.isEmpty(msg)) {
                        // 非空校验
                        sendChatMessage(msg);
                        // 清除数据
                        inputEditText.setText("");
                    }
                }
                return false;
            }
        });
        bottomLayout = findViewById(R.id.bottomLayout);
        titleView = findViewById(R.id.group_title_view);
        // Tapping the title expands the header through ExpandAppBarListener.
        titleView.setOnClickListener(new ExpandAppBarListener(this));
        // 可折叠的AppBar的父布局
        appBarLayout = findViewById(R.id.app_bar_layout);
        // 监听软键盘状态
        KeyboardWatcher keyBoardHelper = new KeyboardWatcher(this);
        // Collapses the header whenever the keyboard appears; hiding the keyboard changes nothing.
        keyBoardHelper.setKeyboardListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isShow) {
                if (isShow) {
                    // 收起头部
                    appBarLayout.setExpanded(false, true);
                }
            }
        });

        // 添加appBar的监听事件
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset接近0时视为展开
                // AppBarLayout.getTotalScrollRange()=当前滚动范围的垂直方向的高度
                if (verticalOffset >= 0 && verticalOffset <= DensityUtil.dp2px(DakaGroupMemActivity.this, 20)) {
                    if (appBarState != AppBarState.EXPANDED) {
                        appBarState = AppBarState.EXPANDED;
                        // 重新设置内部view的图标和文字
                        backButton.setImageResource(R.mipmap.xmgp_logo_back_white);
                        shareButton.setImageResource(R.mipmap.xmgp_logo_share_white);
                        titleView.setTextColor(Color.WHITE);
                        groupInfoButton.setImageResource(R.mipmap.xmgp_logo_group_white);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()
                        - DensityUtil.dp2px(DakaGroupMemActivity.this, 20)) {
                    // Example: with a scroll range of 600px and dp2px giving 60px for 20dp, an
                    // absolute offset of 540 or more counts as collapsed with dark icons, and
                    // offsets from -1 to -539 are INTERNEDIATE with white icons.
                    if (appBarState != AppBarState.COLLAPSED) {
                        backButton.setImageResource(R.mipmap.xmgp_logo_back);
                        shareButton.setImageResource(R.mipmap.xmgp_logo_share);
                        titleView.setTextColor(Color.BLACK);
                        groupInfoButton.setImageResource(R.mipmap.xmgp_logo_group_black);
                        appBarState = AppBarState.COLLAPSED;
                    }
                } else {
                    if (appBarState != AppBarState.INTERNEDIATE) {
                        backButton.setImageResource(R.mipmap.xmgp_logo_back_white);
                        shareButton.setImageResource(R.mipmap.xmgp_logo_share_white);
                        groupInfoButton.setImageResource(R.mipmap.xmgp_logo_group_white);
                        titleView.setTextColor(Color.WHITE);
                        appBarState = AppBarState.INTERNEDIATE;
                    }
                }
            }
        });

        // Each header listener keeps a reference to this activity; the start-lesson button starts
        // the room-creation chain.
        backButton.setOnClickListener(new FinishActivityListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        groupInfoButton.setOnClickListener(new GroupInfoClickListener(this));
        findViewById(R.id.start_lesson_btn)
                .setOnClickListener(new CreateRoomClickListener(this));
        // Loads asynchronously, so groupInfo, the title text and isBuilder stay unset until the
        // callback runs.
        loadGroupInfo();
    }

    /**
     * 初始化滚动窗口
     */
    public final void setupViewPager() {
        // Fragment order fixes the page indexes, 0 for chat and 1 for check-in, which the jump
        // handling and the visibility rules rely on.
        fragments.add(DiscussGroupChatFragment.newInstance(groupId));
        fragments.add(DakaGroupMemdakaFragment.newInstance(groupId));
        // viewPager 与Fragment绑定
        viewPager = findViewById(R.id.view_pager);
        // The adapter reads fragments and tabTitles directly, so fragments must be filled before
        // it is set.
        viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 维护tab的显示位置
                tabLayout.setCurrentTab(position);
                // Swiping and tapping a tab apply the same rule: page 0 shows the input bar and
                // collapses the header, and page 1 hides the input bar.
                if (position == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (appBarState != AppBarState.COLLAPSED) {
                        appBarLayout.setExpanded(false, true);
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // tab绑定滚动Fragment
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // When the page changes, setCurrentItem also triggers onPageSelected, which
                // repeats this visibility logic.
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (appBarState != AppBarState.COLLAPSED) {
                        appBarLayout.setExpanded(false, true);
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 打开创建房间的界面
     */
    public final void openCreateRoom() {
        // Reached only after both server checks pass; passes the stored avatar URL (empty string
        // when absent) and userId under "id".
        Intent intent = new Intent(this, CreateRoomActivity.class);
        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        // 这里传递了头像的URL
        String avatar = sharedPreferences
                .getString("avatarUrl", "");
        intent.putExtra("avatarUrl", avatar);
        // 用户id
        intent.putExtra("id", userId);
        startActivity(intent);
    }

    /**
     * 展示购买VIP的弹窗
     */
    public final void showBuyVipDialog() {
        // Shown when a non-VIP user may not create a room; confirm only records the analytics
        // event "LIVE_VIP_B", and cancel does nothing.
        JumpToBuyVipDialog vipDialog = new JumpToBuyVipDialog();
        vipDialog.setTitle("创建房间");
        vipDialog.setMessage("购买VIP会员即可创建房间，邀请伙伴上麦学习。");
        vipDialog.setListener(new JumpToBuyVipDialog.JumpToBuyVipListener() {
            @Override
            public void onConfirm() {
                MobclickAgent.onEvent(DakaGroupMemActivity.this, "LIVE_VIP_B");
            }

            @Override
            public void onCancel() {
            }
        });
        vipDialog.show(getSupportFragmentManager(), "JumpToBuyVipDialog");
    }

    /**
     * Serves pages straight from the outer fragments list and titles from tabTitles, so a position
     * must be below fragments.size() and tabTitles needs at least as many entries.
     */
    public class GroupPagerAdapter extends FragmentPagerAdapter {

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * 发送文字消息
     *
     * @param msg 消息内容
     */
    public void sendChatMessage(String msg) {
        // Builds a type 200 message from this user to this group, with the sender's stored avatar
        // and name in extras; a JSONException is only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connectType", "app");
            jsonObject.put("type", 200);
            jsonObject.put("message", msg);
            // 表示用户发出的消息
            jsonObject.put("fromUserId", userId);
            // 接受方的用户ID或者群组id
            jsonObject.put("toId", groupId);
            JSONObject extras = new JSONObject();
            SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
            String avatar = sharedPreferences.getString("avatarUrl", "");
            extras.put("fromAvatar", avatar);
            String name = sharedPreferences.getString("username", "");
            extras.put("fromName", name);
            jsonObject.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the socket is missing or closed, the message is not sent.
        if (chatClient != null && chatClient.isOpen()) {
            chatClient.send(jsonObject.toString());
        }
    }

    /**
     * 分享群组传递的类型表示：
     * 103：分享给好友
     * 203：分享给群组
     */
    public final void shareGroup(int type, long fromUserId, String toId, GroupInfo groupInfo) {
        // Type 103 targets a friend and 203 a group; toId is the chosen friend or group, contentId
        // is this screen's groupId, and extras carry the shared group's avatar, name, description
        // and type plus the sender's avatar and name. Returns at once until GroupInfoCallback has
        // stored groupInfo.
        if (groupInfo == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("connectType", "app");
            jsonObject.put("message", "[分享群]");
            // 表示用户发出的消息
            jsonObject.put("fromUserId", fromUserId);
            // 接受方的用户ID或者群组id
            jsonObject.put("toId", toId);
            // 分享的群组id
            jsonObject.put("contentId", groupId);

            JSONObject extras = new JSONObject();
            extras.put("avatar", groupInfo.getAvatarFile());
            extras.put("name", groupInfo.getGroupName());
            extras.put("content", groupInfo.getGroupDesc());
            extras.put("groupType", groupInfo.getType());
            SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
            String avatar = sharedPreferences.getString("avatarUrl", "");
            extras.put("fromAvatar", avatar);
            String name = sharedPreferences.getString("username", "");
            extras.put("fromName", name);
            jsonObject.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (chatClient != null && chatClient.isOpen()) {
            chatClient.send(jsonObject.toString());
        }
    }
}
