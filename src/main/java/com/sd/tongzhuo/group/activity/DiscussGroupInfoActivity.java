/*
 * Shows a discussion group's details and routes every action on them. setupViews reads the group
 * id from the intent and the user id from preferences, binds the socket service, attaches the
 * click listeners, then calls refreshGroupInfo. refreshGroupInfo fetches the group from GroupApi
 * and fills the views, and renderMembers rebuilds the avatar row and the invite button. Edits
 * happen in other activities; a MessageEvent with screen code 3 triggers a reload here. Dissolving
 * or quitting calls the API, posts MessageEvent(2) and finishes. Sharing sends a JSON message over
 * the socket taken from the bound GlobalSocketService.
 */
package com.sd.tongzhuo.group.activity;

import com.bumptech.glide.Glide;
import retrofit2.Call;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import com.luck.picture.lib.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.GroupApi;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.ActivityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.group.bean.BaseStringResponse;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.bean.GroupInfoResponse;
import com.sd.tongzhuo.group.bean.GroupUser;
import com.sd.tongzhuo.live.service.GlobalSocketService;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussGroupInfoActivity extends BaseActivity {
    /**
     * Read from the launching intent in setupViews; sent with every API call and passed to each
     * editor and to the member screen.
     */
    public String groupId;
    /**
     * Set in getLayoutId from the intent extra, and false when the extra is absent; it picks the
     * layout and decides whether the name, description and notice editors open and whether the
     * button dissolves or quits.
     */
    public boolean isBuilder;
    /**
     * -1 when the preference holds no id; sent to the API as a string, for example "-1".
     */
    public long userId;
    public ImageView avatarView;
    public TextView typeView;
    public TextView nameView;
    public TextView descView;
    public TextView noticeView;
    public TextView nickNameView;
    public LinearLayout memberContainer;
    public TextView memberCountView;
    /**
     * Shared by dissolveGroup and quitGroup; each call replaces it, and the callbacks dismiss
     * whichever dialog is stored at that moment.
     */
    public ProgressDialog progressDialog;
    /**
     * Null until onServiceConnected delivers the socket; sendShare sends nothing while it is null.
     */
    public SocketClient socketSession;

    @Override
    public int getLayoutId() {
        // Reads isBuilder here as a side effect, so the flag is set whenever the layout is chosen.
        isBuilder = getIntent().getBooleanExtra("isBuilder", false);
        return isBuilder ? 2131558451 : 2131558452;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events from screen code 3 reload the group; any other code is ignored.
        if (event.getFromScreen() == 3) {
            // Rerender
            refreshGroupInfo();
        }
    }

    @Override
    public void initViews() {
        // The guard stops a repeated initViews call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupViews();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {
        // unbindService throws IllegalArgumentException for a connection that was never bound, so
        // this relies on setupViews having called bindSocketService.
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    public final void setupViews() {
        CustomBaseHeader header = findViewById(R.id.diss_group_info_header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        groupId = getIntent().getStringExtra("groupId");
        // Falls back to -1 when no id is stored.
        userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        // Binding is asynchronous, so socketSession stays null until the service connects; a share
        // sent before then is dropped.
        bindSocketService();

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        typeView = findViewById(R.id.tv_type);
        descView = findViewById(R.id.tv_desc);
        noticeView = findViewById(R.id.tv_notice);
        nickNameView = findViewById(R.id.tv_nickname);
        memberContainer = findViewById(R.id.ll_member_list);
        memberCountView = findViewById(R.id.tv_member_count);

        // The listeners hold the activity and read its fields when tapped, so they always see
        // values from the latest refresh.
        findViewById(R.id.ll_members).setOnClickListener(new DiscussGroupInfoActivity$MemberListClickListener(this));
        findViewById(R.id.btn_quit).setOnClickListener(new DiscussGroupInfoActivity$ToggleGroupClickListener(this));
        findViewById(R.id.rl_name).setOnClickListener(new DiscussGroupInfoActivity$EditGroupNameClickListener(this));
        findViewById(R.id.rl_desc).setOnClickListener(new DiscussGroupInfoActivity$EditGroupDescClickListener(this));
        findViewById(R.id.rl_notice).setOnClickListener(new DiscussGroupInfoActivity$EditGroupNoticeClickListener(this));
        findViewById(R.id.rl_nickname).setOnClickListener(new DiscussGroupInfoActivity$EditNickNameClickListener(this));

        // Runs after every view field is assigned, because the response callback writes into them.
        refreshGroupInfo();
    }

    public final void refreshGroupInfo() {
        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so the
        // views are updated directly.
        ApiClient.getInstance().create(GroupApi.class)
                .getGroupInfo(groupId, String.valueOf(userId)).enqueue(new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                // An answer that arrives after the screen closed loads no images into it.
                if (!ActivityUtil.isAvailable(DiscussGroupInfoActivity.this)) return;
                GroupInfoResponse body = response.body();
                // Code 0 counts as success; any other code, a null body or null data falls through
                // to the failure toast below.
                if (body != null && body.getCode() == 0) {
                    GroupInfo data = body.getData();
                    if (data != null) {
                        Glide.with(DiscussGroupInfoActivity.this)
                                .load(data.getAvatarFile()).into(avatarView);
                        nameView.setText(data.getGroupName());
                        // Type 1 is labelled a discussion group and every other value a check-in
                        // group, each with its own background.
                        if (data.getType() == 1) {
                            typeView.setText("讨论组");
                            typeView.setBackgroundResource(2131230963);
                        } else {
                            typeView.setText("打卡群");
                            typeView.setBackgroundResource(2131230844);
                        }
                        String desc = data.getGroupDesc();
                        // A null or empty description shows the placeholder, which the description
                        // listener turns back into an empty string before editing.
                        if (TextUtils.isEmpty(desc)) {
                            descView.setText("暂无");
                        } else {
                            descView.setText(desc);
                        }
                        String notice = data.getGroupNotice();
                        if (TextUtils.isEmpty(notice)) {
                            noticeView.setText("暂无");
                        } else {
                            noticeView.setText(notice);
                        }
                        // A null or empty list still leads renderMembers to add the invite button.
                        List<GroupUser> members = data.getGroupUserVOList();
                        renderMembers(members, data);
                        // The count comes from the server field, not from the list size, with the
                        // "人" suffix appended, for example "12人".
                        memberCountView.setText(data.getGroupUserCount() + "人");

                        nickNameView.setText(data.getGroupNickName());
                        return;
                    }
                }

                // Reached for a non-zero code, a null body or null data, and after the screen
                // check passes.
                Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Connects to GlobalSocketService through its local binder; the cast only works when the
     * service runs in this process and returns a LocalBinder.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("DiscussInfoActivity", "服务与活动成功绑定");
            GlobalSocketService.LocalBinder binder = (GlobalSocketService.LocalBinder) service;
            GlobalSocketService socketService = binder.getService();
            // 获取通信对象的引用，用于发送信息
            socketSession = socketService.socket;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("DiscussInfoActivity", "服务与活动绑定断开");
        }
    };

    public final void dissolveGroup() {
        // This three-argument overload makes a dialog that cannot be cancelled, so it blocks
        // further taps until a callback dismisses it.
        progressDialog = ProgressDialog.show(DiscussGroupInfoActivity.this, "", "请稍候...");

        ApiClient.getInstance().create(GroupApi.class).dissolveGroup(
                groupId, String.valueOf(userId)).enqueue(new Callback<BaseStringResponse>() {
            @Override
            public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {
                progressDialog.dismiss();
                BaseStringResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "解散成功", Toast.LENGTH_LONG).show();
                    // Tells other subscribers the group changed before this screen closes.
                    EventBus.getDefault().post(new MessageEvent(2));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "解散失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BaseStringResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "解散失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void quitGroup() {
        // Same flow as dissolveGroup, but it calls the quit endpoint and shows quit messages.
        progressDialog = ProgressDialog.show(DiscussGroupInfoActivity.this, "", "请稍候...");

        ApiClient.getInstance().create(GroupApi.class).quitGroup(
                groupId, String.valueOf(userId)).enqueue(new Callback<BaseStringResponse>() {
            @Override
            public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {
                progressDialog.dismiss();
                BaseStringResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "退出成功", Toast.LENGTH_LONG).show();
                    // Posts the same event code as dissolving, so subscribers handle both exits
                    // alike.
                    EventBus.getDefault().post(new MessageEvent(2));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "退出失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BaseStringResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "退出失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void renderMembers(List<GroupUser> users, GroupInfo info) {
        // 44dp converted to pixels; at a density of 3 this gives 132 px for both width and height.
        int avatarSize = DensityUtil.dp2px(this, 44);
        // Clears the old avatars and the old invite button, so repeated refreshes do not stack
        // them.
        memberContainer.removeAllViews();

        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                GroupUser user = users.get(i);
                ImageView memberAvatarView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        avatarSize,
                        avatarSize
                );
                // Each avatar gets a 20dp right gap, 60 px at density 3; the invite button gets
                // none.
                params.rightMargin = DensityUtil.dp2px(this, 20);
                memberAvatarView.setLayoutParams(params);
                // Each avatar is cropped to a circle as Glide loads it.
                Glide.with(this).load(user.getAvatarUrl())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(memberAvatarView);
                memberContainer.addView(memberAvatarView);
            }
        }

        // Add invite btn
        ImageView share = new ImageView(this);
        // The invite button uses the same square size as an avatar and always comes last, even
        // with no members.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                avatarSize,
                avatarSize
        );
        share.setLayoutParams(params);
        share.setImageResource(2131689544);
        memberContainer.addView(share);

        // Captures this refresh's GroupInfo for sendShare, which sends nothing if it is null.
        share.setOnClickListener(new DiscussGroupInfoActivity$ShareClickListener(this, info));
    }

    public final void bindSocketService() {
        Intent intent = new Intent(this, GlobalSocketService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and serviceConnection receives
        // the binder later.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public final void sendShare(int type, long fromUserId, String toId, GroupInfo info) {
        // Without group data there are no extras to send, so the share is skipped.
        if (info == null) {
            return;
        }

        JSONObject wrap = new JSONObject();
        try {
            // 203 or 103, as chosen by the share dialog callback for a group or a friend
            // recipient.
            wrap.put("type", type);
            // Indicate message from app
            wrap.put("connectType", "app");
            wrap.put("message", "[分享群]");
            // From user id
            wrap.put("fromUserId", fromUserId);
            // Recipient id
            wrap.put("toId", toId);
            // Share group id
            wrap.put("contentId", groupId);

            JSONObject extras = new JSONObject();
            // Share group info
            extras.put("avatar", info.getAvatarFile());
            extras.put("name", info.getGroupName());
            extras.put("content", info.getGroupDesc());
            extras.put("groupType", info.getType());

            SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
            // Sender info
            extras.put("fromAvatar", preferences.getString("avatarUrl", ""));
            extras.put("fromName", preferences.getString("username", ""));
            wrap.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent only when the bound socket exists and is open; otherwise the message is dropped
        // without any notice to the user.
        if (socketSession != null && socketSession.isOpen()) {
            socketSession.send(wrap.toString());
        }
    }

}
