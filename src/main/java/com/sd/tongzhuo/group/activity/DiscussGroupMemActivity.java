/*
 * Shows one discussion group: a collapsing header with the group name, a two-page pager holding
 * the group chat and the members' diary feed, and a bottom input bar that sends chat text over a
 * socket taken from a bound background service. initViews wires everything in order;
 * releaseResources undoes the service binding and the EventBus registration. The header's scroll
 * offset drives an AppBarState that recolours the toolbar icons, and tab or page changes toggle
 * the input bar. Package-level static accessors expose private state and actions to the separate
 * listener classes.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.KeyboardWatcher;
import com.sd.tongzhuo.learntime.tablayout.TabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.CustomTabEntity;
import com.sd.tongzhuo.learntime.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.group.fragment.DiscussGroupChatFragment;
import com.sd.tongzhuo.group.fragment.DiscussGroupMemDiaryFragment;
import com.sd.tongzhuo.learntime.tablayout.CommonTabLayout;
import com.sd.tongzhuo.live.CreateRoomActivity;
import com.sd.tongzhuo.live.bean.LearnTime;
import com.sd.tongzhuo.live.bean.LearnTimeResponse;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.user.bean.UserVipGatherInfo;
import com.sd.tongzhuo.user.bean.UserVipGatherInfoResponse;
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
 * 群聊天室
 **/
public class DiscussGroupMemActivity extends BaseActivity {

    /**
     * Read from the "groupId" intent extra. It is passed to both fragments, used as the chat
     * message target, and used as the contentId of shared cards.
     */
    private String groupId;

    private CommonTabLayout tabLayout;

    private ViewPager viewPager;

    private String[] tabTitles = new String[] {"群聊", "成员动态"};

    /**
     * Page order must match tabTitles: index 0 is the chat and index 1 the member diary, which is
     * why only index 0 shows the input bar.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();

    /**
     * Null until the first offset callback arrives, so the "not COLLAPSED" checks treat that
     * starting state as not collapsed and collapse the header.
     */
    private AppBarState appBarState;

    private AppBarLayout appBarLayout;

    /**
     * Taken from preferences, with -1 as the default when no id has been stored. It is sent as
     * fromUserId and passed to every API call here.
     */
    private long userId;

    private TextView titleView;

    private GroupInfo groupInfo;

    /**
     * Copied from the loaded group info; it stays false until loadGroupInfo succeeds.
     */
    private boolean isBuilder;

    private EditText inputEditText;

    /**
     * Set only once the service connection reports in and null before that, which is why every
     * send checks it first.
     */
    private SocketClient chatClient;

    private LinearLayout bottomLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss_group_mem;
    }


    /**
     * Order matters here. initContentViews reads groupId and finds bottomLayout, and both
     * initFragments and the jump branch below need those. initTabLayout must also run before
     * initFragments attaches its select listener.
     */
    @Override
    public void initViews() {
        // Guarded so the same subscriber is never registered with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        bindSocketService();
        initContentViews();
        initTabLayout();
        initFragments();
        // A "jump" extra of 2 opens straight on the member diary page with the input bar hidden.
        // Any other value, including the default 0, opens the chat and collapses the header.
        int index = getIntent().getIntExtra("jump", 0);
        if (index == 2) {
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            if (appBarState != AppBarState.COLLAPSED){
                appBarLayout.setExpanded(false, true);
            }
        }
    }

    /**
     * Delivered on the main thread. An event whose fromScreen is 2 closes this screen; any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
       int fromScreen = event.getFromScreen();
        if (fromScreen == 2){
            finish();
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }


    @Override
    public void releaseResources() {
        // Undoes the binding and the EventBus registration made in initViews.
        unbindService(socketConnection);
        EventBus.getDefault().unregister(this);
    }

    private void bindSocketService() {
        Intent intent = new Intent(this, GlobalSocketService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the socket itself arrives
        // later, in socketConnection.
        bindService(intent, socketConnection, Context.BIND_AUTO_CREATE);
    }

    private void initTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        // Adds one tab per title with no icons, since both icon ids are 0.
        for (String title : tabTitles) {
            tabEntries.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabEntries);
    }

    private void initContentViews() {
        groupId = getIntent().getStringExtra("groupId");
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1L);
        ImageView backView = findViewById(R.id.backView);
        ImageView shareView = findViewById(R.id.shareView);
        ImageView infoView = findViewById(R.id.infoView);
        inputEditText = findViewById(R.id.inputEditText);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action triggers a send. Empty text is ignored, and the
                // box is cleared only after a send. Returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = inputEditText.getEditableText().toString();
                    if (!TextUtils.isEmpty(content)){
                        sendTextMessage(content);
                        inputEditText.setText("");
                    }
                }
                return false;
            }
        });
        bottomLayout = findViewById(R.id.bottomLayout);
        titleView = findViewById(R.id.titleView);
        titleView.setOnClickListener(new DiscussExpandAppBarListener(this));
        appBarLayout = findViewById(R.id.appBarLayout);
        KeyboardWatcher helper = new KeyboardWatcher(this);
        // Collapses the header whenever the soft keyboard appears; hiding the keyboard does not
        // expand it again.
        helper.setKeyboardListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean showKeyboard) {
                if (showKeyboard){
                    appBarLayout.setExpanded(false, true);
                }
            }
        });
        // The offset is 0 with the header fully expanded and grows negative as it collapses. An
        // offset from 0 up to 20 dp counts as EXPANDED, and within 20 dp of the full scroll range
        // counts as COLLAPSED; anything else is INTERNEDIATE. Icons change only when the state
        // changes. Example: with a 600 px scroll range and 20 dp at 60 px, an offset of -550 gives
        // 550 ≥ 540, so the state is COLLAPSED.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset >= 0 && offset <= DensityUtil.dp2px(DiscussGroupMemActivity.this, 20.0F)){
                    if (appBarState != AppBarState.EXPANDED) {
                        appBarState = AppBarState.EXPANDED;
                        backView.setImageResource(R.mipmap.friend_btn_back_white);
                        shareView.setImageResource(R.mipmap.share_diary_group_btn);
                        titleView.setTextColor(Color.WHITE);
                        infoView.setImageResource(R.mipmap.btn_group_info_normal);
                    }
                }else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() - DensityUtil.dp2px(DiscussGroupMemActivity.this, 20.0F)){
                    if (appBarState != AppBarState.COLLAPSED) {
                        backView.setImageResource(R.mipmap.btn_back);
                        shareView.setImageResource(R.mipmap.iv_share_btn);
                        titleView.setTextColor(Color.BLACK);
                        infoView.setImageResource(R.mipmap.btn_group_info_pressed);
                        appBarState = AppBarState.COLLAPSED;
                    }
                }else {
                    // The intermediate state reuses the white icons and white title of the
                    // expanded state.
                    if (appBarState != AppBarState.INTERNEDIATE){
                        if (appBarState == AppBarState.COLLAPSED){

                        }else if(appBarState == AppBarState.EXPANDED){

                        }
                        backView.setImageResource(R.mipmap.friend_btn_back_white);
                        shareView.setImageResource(R.mipmap.share_diary_group_btn);
                        infoView.setImageResource(R.mipmap.btn_group_info_normal);
                        titleView.setTextColor(Color.WHITE);
                        appBarState = AppBarState.INTERNEDIATE;
                    }

                }
            }
        });
        // The back button finishes this activity through CloseActivityListener; the other three
        // buttons hand this activity to their own listener classes.
        backView.setOnClickListener(new CloseActivityListener(this));
        shareView.setOnClickListener(new DiscussShareClickListener(this));
        infoView.setOnClickListener(new DiscussGroupInfoClickListener(this));
        findViewById(R.id.cerateRoomImageView).setOnClickListener(new DiscussCreateRoomClickListener(this));
        // Runs after titleView is found, because the response writes the group name into it.
        loadGroupInfo();
    }

    private void initFragments() {
        // Both fragments get the same groupId, and the order they are added in fixes the page
        // indexes used below.
        fragments.add(DiscussGroupChatFragment.newInstance(groupId));
        fragments.add(DiscussGroupMemDiaryFragment.newInstance(groupId));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Page swipes and tab taps each sync the other control and apply the same rule: the chat
        // page shows the input bar and collapses the header, while the diary page hides the bar.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                if (position == 0){
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (appBarState != AppBarState.COLLAPSED){
                        appBarLayout.setExpanded(false, true);
                    }
                }else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                viewPager.setCurrentItem(index);
                if(index == 0){
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (appBarState != AppBarState.COLLAPSED){
                        appBarLayout.setExpanded(false, true);
                    }
                }else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int index) {

            }
        });
    }

    /**
     * INTERNEDIATE covers any offset that falls between the two 20 dp bands.
     */
    public enum AppBarState{
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    /**
     * A non-static inner class, so it reads the activity's fragments and tabTitles directly. Both
     * must stay the same length and order, or getPageTitle indexes past the titles.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter{

        public TabPagerAdapter(FragmentManager fm) {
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
     * Passes the stored avatar URL (an empty string if none) and this user's id under the key
     * "id".
     */
    private void startCreateRoomActivity(){
        Intent intent = new Intent(this, CreateRoomActivity.class);
        SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
        intent.putExtra("avatarUrl", preferences.getString("avatarUrl",""));
        intent.putExtra("id", userId);
        startActivity(intent);
    }

    /**
     * Confirming only records the "LIVE_VIP_B" analytics event here; cancelling does nothing.
     */
    private void showBuyVipDialog(){
        JumpToBuyVipDialog dialog = new JumpToBuyVipDialog();
        dialog.setTitle("创建房间");
        dialog.setMessage("购买VIP会员即可创建房间，邀请伙伴上麦学习。");
        dialog.setListener(new JumpToBuyVipDialog.JumpToBuyVipListener() {
            @Override
            public void onConfirm() {
                MobclickAgent.onEvent(DiscussGroupMemActivity.this,"LIVE_VIP_B");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), "JumpToBuyVipDialog");
    }


    /**
     * Whether a room may be created rests purely on isCreateRoom; VIP status only picks which
     * refusal appears. A VIP sees a toast saying this month's mic time is used up, and anyone else
     * sees the buy-VIP dialog. A null body, null data or failed call ends the flow with no
     * message.
     */
    private void loadUserVipInfo(){
        ApiClient.getInstance().create(UserApi.class).getVipGatherInfo(userId).enqueue(new Callback<UserVipGatherInfoResponse>() {
            @Override
            public void onResponse(Call<UserVipGatherInfoResponse> call, Response<UserVipGatherInfoResponse> response) {
                UserVipGatherInfoResponse body = response.body();
                if (body != null){
                    UserVipGatherInfo vipInfo = body.getData();
                    if (vipInfo != null){
                        boolean isFreeTime = vipInfo.getFreeTimesUser() != null;
                        boolean hasExperience = vipInfo.getLiveExperience() != null;
                        boolean  isVip = vipInfo.getVipUser() != null;
                        if (isVip){
                            if (vipInfo.isCreateRoom()){
                                loadLearnTime();
                            } else {
                                Toast.makeText(MainApplication.getContext(), "本月的连麦时长已经用尽，暂时无法创建房间。请合理安排学习时间。详细使用情况请在我的界面中查看。",
                                        Toast.LENGTH_LONG).show();
                            }
                        }else{
                            if (vipInfo.isCreateRoom()){
                                loadLearnTime();
                            }else {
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
     * Only learnStatus 1 opens the room-creation screen. Statuses 2, 12 and 13 fall through to one
     * toast asking the user to stop timing first, 3 says they are already in a mic room, and any
     * other status shows nothing. A non-zero code, null body or network failure shows a retry
     * toast, while null data shows nothing.
     */
    private void loadLearnTime(){
        ApiClient.getInstance().create(LiveService.class).getLearnTime(userId).enqueue(new Callback<LearnTimeResponse>() {

            @Override
            public void onResponse(Call<LearnTimeResponse> call, Response<LearnTimeResponse> response) {
                LearnTimeResponse body = response.body();
                if (body != null && body.getCode() == 0){
                    LearnTime data = body.getData();
                    if (data != null){
                        int learnStatus = data.getLearnStatus();
                        switch (learnStatus){
                            case 1: startCreateRoomActivity(); break;
                            case 2: ;
                            case 12:;
                            case 13:  Toast.makeText(MainApplication.getContext(), "你正在计时中，请先结束计时再发起连麦！", Toast.LENGTH_LONG).show(); break;
                            case 3:Toast.makeText(MainApplication.getContext(), "你正在连麦房间中！", Toast.LENGTH_LONG).show(); break;
                        }
                    }
                }else{
                    Toast.makeText(MainApplication.getContext(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LearnTimeResponse> call, Throwable throwable) {
                Toast.makeText(MainApplication.getContext(), "发起失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The binder is cast to GlobalSocketService.LocalBinder to reach the service's socket. After a
     * disconnect, chatClient keeps its old socket, so later sends depend on its isOpen check.
     */
    private ServiceConnection socketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e("DiscussMemActivity", "服务与活动成功绑定");
            GlobalSocketService.LocalBinder binderBridge = (GlobalSocketService.LocalBinder) iBinder;
            GlobalSocketService service = binderBridge.getService();
            chatClient = service.socket;
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("DiscussMemActivity", "服务与活动绑定断开");
        }
    };

    /**
     * Builds a type 200 chat message addressed to this group, carrying the sender's avatar and
     * name from preferences. A JSONException is only printed and the partly filled object is still
     * sent. If the socket is null or closed, the message is dropped without notice.
     */
    public void sendTextMessage(String message){
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("connectType", "app");
            jsonRequest.put("type", 200);
            jsonRequest.put("message", message);
            jsonRequest.put("fromUserId", userId);
            jsonRequest.put("toId", groupId);
            JSONObject extra = new JSONObject();
            SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
            extra.put("fromAvatar", preferences.getString("avatarUrl",""));
            extra.put("fromName",  preferences.getString("username",""));
            jsonRequest.put("extras", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (chatClient != null && chatClient.isOpen()){
            chatClient.send(jsonRequest.toString());
        }
    }

    private void loadGroupInfo(){
        // The user id is sent as a string, so an unset id goes out as "-1".
        ApiClient.getInstance().create(GroupApi.class).getGroupInfo(groupId , String.valueOf(userId)).enqueue(new Callback<GroupInfoResponse>() {

            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                GroupInfoResponse body = response.body();
                // A zero code with data sets the title and the builder flag. A null body, non-zero
                // code, null data or failed call each show the same error toast and leave the
                // title and isBuilder unchanged.
                if (body != null && body.getCode().intValue() == 0){
                    groupInfo = body.getData();
                    if (groupInfo != null){
                        titleView.setText(groupInfo.getGroupName());
                        isBuilder = groupInfo.isCheckBuilder();
                    }else {
                        Toast.makeText(getApplicationContext(), "获取群系信息失败", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "获取群系信息失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取群系信息失败", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Sends a group share card to toUser; contentId is always this screen's groupId. Nothing is sent
     * before the group info has loaded.
     */
    private void shareGroup(int type, long fromUserId, String toUser, GroupInfo info){
        if (info == null) {
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            // The type comes from the caller: ShareDialogCallback passes 203 for a group target
            // and 103 for a friend.
            jsonRequest.put("type", type);
            jsonRequest.put("connectType", "app");
            jsonRequest.put("message", "[分享群]");
            jsonRequest.put("fromUserId", fromUserId);
            jsonRequest.put("toId", toUser);
            jsonRequest.put("contentId", groupId);
            JSONObject extra = new JSONObject();
            // The card fields come from the loaded group info, and the sender fields below come
            // from preferences.
            extra.put("avatar", info.getAvatarFile());
            extra.put("name", info.getGroupName());
            extra.put("content", info.getGroupDesc());
            extra.put("groupType", info.getType());
            SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
            extra.put("fromAvatar", preferences.getString("avatarUrl",""));
            extra.put("fromName",  preferences.getString("username",""));
            jsonRequest.put("extras", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Follows the same drop rule as sendTextMessage: nothing goes out while the socket is null
        // or closed.
        if (chatClient != null && chatClient.isOpen()){
            chatClient.send(jsonRequest.toString());
        }
    }

    /**
     * These static accessors let listener classes in this package read private state. Each call
     * returns the current value, so groupInfo and isBuilder depend on whether loadGroupInfo has
     * finished.
     */
    static AppBarState getAppBarState(DiscussGroupMemActivity activity) {
        return activity.appBarState;
    }

    static AppBarLayout getAppBarLayout(DiscussGroupMemActivity activity) {
        return activity.appBarLayout;
    }

    static long getUserId(DiscussGroupMemActivity activity) {
        return activity.userId;
    }

    static GroupInfo getGroupInfo(DiscussGroupMemActivity activity) {
        return activity.groupInfo;
    }

    static boolean isBuilder(DiscussGroupMemActivity activity) {
        return activity.isBuilder;
    }

    static String getGroupId(DiscussGroupMemActivity activity) {
        return activity.groupId;
    }

    /**
     * Starts the VIP check that may end in opening the room-creation screen.
     */
    static void callLoadUserVipInfo(DiscussGroupMemActivity activity) {
        activity.loadUserVipInfo();
    }

    /**
     * The groupId parameter is the share target and ends up in toId; the card's contentId still
     * comes from the activity's own groupId.
     */
    static void shareGroupStatic(DiscussGroupMemActivity activity, int type, long userId, String groupId, GroupInfo groupInfo) {
       activity.shareGroup(type, userId, groupId, groupInfo);
    }

}
