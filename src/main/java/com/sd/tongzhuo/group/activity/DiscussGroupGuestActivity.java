/*
 * Shows a discussion group's profile to a user who has not yet joined it, and lets them join or
 * share the group. On start it binds to a global socket service, reads the group id from the
 * intent and the user id from preferences, wires the collapsing app bar and four click listeners,
 * then fires two Retrofit requests that fill in the name, description, member preview, member
 * count and stay time. Each click listener hands the click to ClickAspect wrapped in a closure,
 * and keeps its real work in a static method. Joining posts a JSON body and, on success, opens
 * DiscussGroupMemActivity in place of this screen. Sharing sends a JSON message over the socket
 * client taken from the bound service, so it needs both that binding and the group info to be in
 * place first.
 */
package com.sd.tongzhuo.group.activity;

import retrofit2.Call;
import com.jaeger.library.StatusBarUtil;
import com.click.aspect.core.ClickAspect;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.api.GroupApi;
import common.shared.app.aspect.closure.BackClickClosure;
import common.shared.app.aspect.closure.JoinClickClosure;
import common.shared.app.aspect.closure.MemberClickClosure;
import common.shared.app.aspect.closure.ShareClickClosure;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;

import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.group.bean.GroupStayTimeResponse;
import com.sd.tongzhuo.group.bean.GroupUser;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;
import com.sd.tongzhuo.widgets.DiscussGroupMemItemView;
import com.umeng.umcrash.R;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论组信息页面
 */
public class DiscussGroupGuestActivity extends BaseActivity {
    /**
     * Taken from the "groupId" intent extra in setupViews; it is reused by every request, the
     * member-list intent, the join body and the share message's contentId.
     */
    public String groupId;
    /**
     * Read from preferences with a default of -1, so a missing entry is sent to the server as
     * "-1".
     */
    public long userId;
    public TextView nameView;
    public LinearLayout memberContainer;
    public TextView countView;
    public TextView descView;
    public AppBarLayout appBarLayout;
    /**
     * Stays null until loadGroupInfo gets a code-0 response with data, so shareGroup returns early
     * before that point.
     */
    public GroupInfo groupInfo;
    /**
     * Starts as null, so the first offset callback always falls through to one of the three
     * branches and applies icon, colour and visibility.
     */
    public CollapseState collapseState;
    public TextView titleView;
    /**
     * Created in joinGroup and dismissed in both of its callbacks.
     */
    public ProgressDialog progressDialog;


    public enum CollapseState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    @Override
    public int getLayoutId() {
        return 2131558449;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    public TextView timeView;

    @Override
    public void initViews() {
        // Binding comes before the views are set up, so the socket client can arrive while the
        // group requests are still in flight.
        bindSocketService();
        setupViews();
    }

    public final void setupViews() {
        // Must be read before loadGroupInfo and loadStayTime run at the end of this method, since
        // both requests send it.
        groupId = getIntent().getStringExtra("groupId");
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        nameView = (TextView) findViewById(R.id.tv_group_name);
        descView = (TextView) findViewById(R.id.tv_group_desc);
        memberContainer = (LinearLayout) findViewById(R.id.ll_group_user_container);
        countView = (TextView) findViewById(R.id.tv_group_user_count);
        timeView = (TextView) findViewById(R.id.time);
        titleView = (TextView) findViewById(R.id.tv_group_title);
        ImageView backIcon = (ImageView) findViewById(R.id.iv_back_and_close);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Expanded band: an offset from 0 down to 20dp counts as fully open. Example: at
                // density 3, DensityUtil.dp2px(this, 20) is 60px, so offsets 0 to 60 land here.
                // Offsets are 0 or negative when collapsing, so the lower check only passes near
                // the top.
                if (verticalOffset >= 0 && verticalOffset <= DensityUtil.dp2px(DiscussGroupGuestActivity.this, 20)) {
                    // Each branch only touches the views when the state changes, so icon and
                    // colour are set once per transition rather than on every scroll frame.
                    if (collapseState != CollapseState.EXPANDED) {
                        collapseState = CollapseState.EXPANDED;
                        backIcon.setImageResource(2131689487);
                        titleView.setTextColor(0xffffffff);
                        titleView.setVisibility(View.GONE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - DensityUtil.dp2px(DiscussGroupGuestActivity.this, 20)) {
                    // Collapsed band: within 20dp of the full scroll range. Example: with a range
                    // of 600px at density 3, the threshold is 600 - 60 = 540, so an offset of -560
                    // lands here and the dark icon and black title are shown.
                    if (collapseState != CollapseState.COLLAPSED) {
                        collapseState = CollapseState.COLLAPSED;
                        backIcon.setImageResource(2131689486);
                        titleView.setTextColor(0xff000000);
                        titleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Anything between the two bands, such as -300 in the 600px example, keeps the
                    // expanded look with the title hidden.
                    if (collapseState != CollapseState.INTERNEDIATE) {
                        collapseState = CollapseState.INTERNEDIATE;
                        backIcon.setImageResource(2131689487);
                        titleView.setTextColor(0xffffffff);
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Each listener keeps a reference to this activity so its static action method can reach
        // groupId, userId and groupInfo.
        backIcon.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.ll_group_members).setOnClickListener(new MemberClickListener(this));
        findViewById(R.id.tv_group_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.btn_join_group).setOnClickListener(new JoinClickListener(this));
        // The two requests are independent and may complete in either order, because each writes
        // to different views.
        loadGroupInfo();
        loadStayTime();
    }

    public final void loadGroupInfo() {
        // The user id is sent as a string. The result arrives through Retrofit's callback on the
        // main thread, which is why the views can be set directly.
        ApiClient.getInstance().create(GroupApi.class).getGroupInfo(groupId, String.valueOf(userId)).enqueue(new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                // body() is null for a non-2xx HTTP response, and that case falls through to the
                // failure toast.
                final GroupInfoResponse groupInfoResponse = response.body();

                // Only code 0 with non-null data counts as success. Any other code, or missing
                // data, shows the same toast as a network failure.
                if (groupInfoResponse != null && groupInfoResponse.getCode() == 0) {
                    groupInfo = groupInfoResponse.getData();
                    if (groupInfo != null) {
                        titleView.setText(groupInfo.getGroupName());
                        nameView.setText(groupInfo.getGroupName());
                        String desc = groupInfo.getGroupDesc();
                        // An empty or null description is shown as "暂无" ("none yet").
                        if (TextUtils.isEmpty(desc)) {
                            descView.setText("暂无");
                        } else {
                            descView.setText(desc);
                        }

                        List<GroupUser> groupUsers = groupInfo.getGroupUserVOList();
                        showMembers(groupUsers);
                        // The count comes from the server field, not from the list size, so it can
                        // exceed the at most four avatars that showMembers draws.
                        countView.setText("成员(" + groupInfo.getGroupUserCount() + ")");
                        // Returning here is what keeps the failure toast from showing after a
                        // successful load.
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void loadStayTime() {
        ApiClient.getInstance().create(GroupApi.class).getStayTime(groupId).enqueue(new Callback<GroupStayTimeResponse>() {
            @Override
            public void onResponse(Call<GroupStayTimeResponse> call, Response<GroupStayTimeResponse> response) {
                final GroupStayTimeResponse groupStayTimeResponse = response.body();
                if (groupStayTimeResponse != null && groupStayTimeResponse.getCode() == 0) {
                    // The float is shown as it stands with an "h" suffix, so 2.5 becomes "2.5h".
                    float time = groupStayTimeResponse.getData();
                    timeView.setText(time + "h");
                }
            }

            // A failed stay-time request is silent, and timeView keeps whatever text the layout
            // gives it.
            @Override
            public void onFailure(Call<GroupStayTimeResponse> call, Throwable throwable) {

            }
        });
    }

    public static class BackClickListener implements View.OnClickListener {
        public final DiscussGroupGuestActivity activity;

        public BackClickListener(DiscussGroupGuestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View MediaType) {
            // Combines the shared static part with this listener and the clicked view into the
            // per-click join point.
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, MediaType);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, MediaType, joinPoint};
            // onClick does no work of its own; it passes the listener, view and join point as
            // closure arguments to ClickAspect.aroundClick.
            aspect.aroundClick(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        // Invoked through the woven closure once the aspect lets the click through.
        public static final void onBackClicked(final BackClickListener listener, final View MediaType, final JoinPoint joinPoint) {
            listener.activity.finish();
        }

        /**
         * Built once in the static initializer and shared by every click on every instance of this
         * listener.
         */
        public static JoinPoint.StaticPart pointcut;

        static {
            initPointcut();
        }

        public static void initPointcut() {
            Factory factory = new Factory("DiscussGroupGuestActivity.java", BackClickListener.class);
            pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity$2", "android.view.View", "MediaType", "", "void"), 147);
        }
    }

    public static class MemberClickListener implements View.OnClickListener {
        public final DiscussGroupGuestActivity activity;

        public MemberClickListener(DiscussGroupGuestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View MediaType) {
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, MediaType);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, MediaType, joinPoint};
            aspect.aroundClick(new MemberClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        /**
         * Opens the member list for the same group; nothing here waits on groupInfo, so it works
         * even if the info request failed.
         */
        public static final void openMemberList(final MemberClickListener listener, final View MediaType, final JoinPoint joinPoint) {
            Intent intent = new Intent(listener.activity, GroupMemberActivity.class);
            intent.putExtra("groupId", listener.activity.groupId);
            listener.activity.startActivity(intent);
        }

        public static JoinPoint.StaticPart pointcut;

        static {
            initPointcut();
        }

        public static void initPointcut() {
            Factory factory = new Factory("DiscussGroupGuestActivity.java", MemberClickListener.class);
            pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity$3", "android.view.View", "MediaType", "", "void"), 154);
        }
    }

    public static class ShareClickListener implements View.OnClickListener {
        public final DiscussGroupGuestActivity activity;

        public ShareClickListener(DiscussGroupGuestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View MediaType) {
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, MediaType);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, MediaType, joinPoint};
            aspect.aroundClick(new ShareClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        /**
         * Only the listener is tied to this screen. Picking a group or a friend in the dialog
         * calls back into shareGroup.
         */
        public static final void openShareDialog(final ShareClickListener listener, final View MediaType, final JoinPoint joinPoint) {
            DiaryShareBottomFuncDialog d = new DiaryShareBottomFuncDialog();
            d.setShareTarget(3, null, null);
            d.setHandled(true);
            d.setListener(new ShareDialogListener(listener));
            d.show(listener.activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
        }

        public static JoinPoint.StaticPart pointcut;

        static {
            initPointcut();
        }

        public static void initPointcut() {
            Factory factory = new Factory("DiscussGroupGuestActivity.java", ShareClickListener.class);
            pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity$4", "android.view.View", "MediaType", "", "void"), 164);
        }

        public static class ShareDialogListener implements DiaryShareBottomFuncDialog.DiaryShareListener {
            public final ShareClickListener clickListener;

            public ShareDialogListener(ShareClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onGroupSelected(String groupId) {
                // Type 203 marks a share to a group and 103 a share to a friend; the chosen id
                // becomes the message's toId.
                clickListener.activity.shareGroup(203, clickListener.activity.userId, groupId, clickListener.activity.groupInfo);
            }

            @Override
            public void onFriendSelected(String fromId) {
                clickListener.activity.shareGroup(103, clickListener.activity.userId, fromId, clickListener.activity.groupInfo);
            }

            @Override
            public void onClose() {

            }
        }
    }

    public static class JoinClickListener implements View.OnClickListener {

        public final DiscussGroupGuestActivity activity;

        public JoinClickListener(DiscussGroupGuestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View MediaType) {
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, MediaType);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] args = {this, MediaType, joinPoint};
            aspect.aroundClick(new JoinClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        /**
         * The view parameter is named view here rather than MediaType, so MediaType below refers
         * to the okhttp3 class.
         */
        public static final void requestJoinGroup(final JoinClickListener listener, final View view, final JoinPoint joinPoint) {
            JSONObject object = new JSONObject();
            try {
                // Produces a body such as {"userId":"42","groupId":"g1"}, with userId sent as a
                // string like in loadGroupInfo.
                object.put("userId", String.valueOf(listener.activity.userId));
                object.put("groupId", listener.activity.groupId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = object.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            listener.activity.joinGroup(body);
        }

        public static JoinPoint.StaticPart pointcut;

        static {
            initPointcut();
        }

        public static void initPointcut() {
            Factory factory = new Factory("DiscussGroupGuestActivity.java", JoinClickListener.class);
            pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity$5", "android.view.View", "MediaType", "", "void"), 191);
        }
    }


    /**
     * Shows a blocking "please wait" dialog until the join request answers, and dismisses it on
     * both the response path and the failure path.
     */
    public final void joinGroup(RequestBody body) {
        progressDialog = ProgressDialog.show(this, "", "请稍候...");
        ApiClient.getInstance().create(GroupApi.class).joinGroup(body).enqueue(new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                progressDialog.dismiss();
                GroupInfoResponse groupInfoResponse = response.body();
                if (groupInfoResponse != null) {
                    // On success it opens the member screen for the same groupId, posts
                    // MessageEvent(4) on the default EventBus, and then finishes, so back
                    // navigation skips this guest screen.
                    if (groupInfoResponse.getCode() == 0) {
                        Intent intent = new Intent(DiscussGroupGuestActivity.this, DiscussGroupMemActivity.class);
                        intent.putExtra("groupId", groupId);
                        startActivity(intent);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(4));
                        finish();
                        return;
                    } else if (groupInfoResponse.getCode() == 100419) {
                        Toast.makeText(getApplicationContext(), "该群已满", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "加入失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "加入失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Adds views to memberContainer without clearing it, so each call appends to what is already
     * there.
     */
    public final void showMembers(List<GroupUser> users) {
        if (users != null && users.size() > 0) {
            GroupUser user;
            DiscussGroupMemItemView view;
            // Walks the whole list but only builds views for indices 0 to 3. Example: six users
            // give four avatars, and the rest show only in the count.
            for (int i = 0; i < users.size(); i++) {
                if (i < 4) {
                    user = users.get(i);
                    view = new DiscussGroupMemItemView(this);
                    view.setAvatarUrl(user.getAvatarUrl());
                    view.setName(user.getGroupNickName());
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = DensityUtil.dp2px(this, 20);
                    memberContainer.addView(view);
                }
            }
        }
    }

    /**
     * Builds a share message for the socket. Top-level fields give the type, sender, target and
     * group id, and the nested extras carry the group's avatar, name, description and type plus
     * the sender's stored avatar and name.
     */
    public final void shareGroup(int shareType, long userId, String toId, GroupInfo groupInfo) {
        if (groupInfo == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", shareType);
            jsonObject.put("connectType", "app");
            jsonObject.put("message", "[分享群]");
            jsonObject.put("fromUserId", userId);
            jsonObject.put("toId", toId);
            jsonObject.put("contentId", groupId);

            JSONObject extraJson = new JSONObject();
            extraJson.put("avatar", groupInfo.getAvatarFile());
            extraJson.put("name", groupInfo.getGroupName());
            extraJson.put("content", groupInfo.getGroupDesc());
            extraJson.put("groupType", groupInfo.getType());
            SharedPreferences sp = SharedPreUtil.getInstance().getPreferences();
            // A missing avatar or name preference is sent as an empty string.
            extraJson.put("fromAvatar", sp.getString("avatarUrl", ""));
            extraJson.put("fromName", sp.getString("username", ""));
            jsonObject.put("extras", extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends only while the service-provided client exists and reports open. Otherwise the
        // message is dropped and the user is not told.
        if (chatClient != null && chatClient.isOpen()) {
            chatClient.send(jsonObject.toString());
        }
    }

    @Override
    public void releaseResources() {
        // Pairs with bindSocketService in initViews, and uses the same connection object that was
        // bound.
        unbindService(serviceConnection);
    }

    /**
     * Android calls these on the main thread. The connected callback is the only place chatClient
     * is assigned.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("DiscussInfoActivity", "服务与活动成功绑定");
            GlobalSocketService.LocalBinder binder = (GlobalSocketService.LocalBinder) service;
            GlobalSocketService collectService = binder.getService();
            // Keeps the service's own socket instance, so messages go over the connection the
            // service owns.
            chatClient = collectService.socket;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; chatClient keeps its last value after a disconnect.
            Log.e("DiscussInfoActivity", "服务与活动绑定断开");
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running, so a client is available
     * once onServiceConnected fires.
     */
    public final void bindSocketService() {
        Intent intent = new Intent(this, GlobalSocketService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Null until the service connection arrives; shareGroup checks it before each send.
     */
    public SocketClient chatClient;
}
