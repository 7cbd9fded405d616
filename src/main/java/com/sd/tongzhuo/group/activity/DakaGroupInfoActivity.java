/*
 * Shows one group's profile and lets the user act on it. While the screen is built, it reads the
 * group id from the intent and the user id from preferences, binds the socket service, wires the
 * click listeners and fetches the group through the group API. The reply fills the header, the
 * text fields and a row of member avatars that ends in a share tile. The intent's isBuilder flag
 * picks the layout, decides whether the main action dissolves or quits the group, and gates
 * editing of name, description and notice. Shares go out as JSON over the socket taken from the
 * bound service, and a MessageEvent whose screen value is 3 makes the screen reload the group.
 */
package com.sd.tongzhuo.group.activity;

import com.bumptech.glide.Glide;
import retrofit2.Call;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import com.sd.tongzhuo.R;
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
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DakaGroupInfoActivity extends BaseActivity {

    /**
     * Taken from the intent's "groupId" extra; it is sent with every API call, handed to the
     * member and edit screens, and used as the shared content id.
     */
    private String groupId;
    /**
     * Read from preferences and falls back to -1 when the key is absent; it is sent to the API as
     * a string, so a missing id goes out as "-1".
     */
    private long uid;

    private ImageView avatarView;
    private TextView groupNameView, typeView, descView, noticeView, nicknameView, userCountView;
    private LinearLayout memberContainer;

    /**
     * Assigned only in getLayoutId; the owner-action and edit listeners all read this stored
     * value.
     */
    private boolean isBuilder;

    /**
     * Stays null until onServiceConnected runs, which happens asynchronously after bindService, so
     * sendShareMessage checks it before use.
     */
    private SocketClient socketClient;

    /**
     * Shared by dissolveGroup and quitGroup; each call replaces it, and the callback dismisses
     * whatever the field holds at that moment.
     */
    private ProgressDialog progressDialog;

    /**
     * 服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // The binder is cast to the service's LocalBinder, which gives direct access to the
        // service object and the socket it holds.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Log.e("DiscussInfoActivity", "服务与活动成功绑定");

            GlobalSocketService.LocalBinder localBinder = (GlobalSocketService.LocalBinder) service;
            GlobalSocketService mService = localBinder.getService();
            socketClient = mService.socket;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("DiscussInfoActivity", "服务与活动绑定断开");
        }
    };

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(com.luck.picture.lib.R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        // Reads the role from the intent here, so the layout and the later permission checks come
        // from the same flag; a missing extra counts as not the builder.
        isBuilder = getIntent().getBooleanExtra("isBuilder", false);
        // The builder gets one layout and every other member gets the other; both layouts must
        // contain all the view ids looked up in initViews.
        return isBuilder ? 2131558442 : 2131558444;
    }

    @Override
    public void initViews() {

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initViews call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        CustomBaseHeader titleHeaderBar = (CustomBaseHeader) this.findViewById(R.id.titleHeaderBar);
        titleHeaderBar.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // A missing extra leaves groupId null, which is then passed as is to the API and to the
        // other screens.
        groupId = getIntent().getStringExtra("groupId");

        uid = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);

        // Binding starts before the group loads, but the socket only becomes usable once the
        // connection callback has fired.
        bindSocketService();

        avatarView = (ImageView) findViewById(R.id.avatarView);
        groupNameView = (TextView) findViewById(R.id.groupNameView);
        typeView = (TextView) findViewById(R.id.typeView);
        descView = (TextView) findViewById(R.id.descView);
        noticeView = (TextView) findViewById(R.id.noticeView);
        nicknameView = (TextView) findViewById(R.id.nicknameView);
        memberContainer = (LinearLayout) findViewById(R.id.memberContainer);
        userCountView = (TextView) findViewById(R.id.userCountView);

        // Each listener is a static class holding this activity, and it reaches the fields and
        // private methods through that reference.
        findViewById(R.id.memberView).setOnClickListener(new MembersClickListener(this));
        findViewById(R.id.ownerActionView).setOnClickListener(new OwnerActionClickListener(this));
        findViewById(R.id.editNameView).setOnClickListener(new EditNameClickListener(this));
        findViewById(R.id.editDescView).setOnClickListener(new EditDescClickListener(this));
        findViewById(R.id.editNoticeView).setOnClickListener(new EditNoticeClickListener(this));
        findViewById(R.id.editNicknameView).setOnClickListener(new EditNicknameClickListener(this));

        // First fetch; later fetches come only from onMessageEvent.
        loadGroupInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        Integer fromScreen = event.getFromScreen();

        // Only screen value 3 triggers a reload; any other event, including the value 2 this
        // screen posts after dissolving or quitting, is ignored.
        if (fromScreen == 3) {
            loadGroupInfo();
        }
    }

    private void bindSocketService() {

        Intent aIntent = new Intent(this, GlobalSocketService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives later
        // through serviceConnection, and releaseResources unbinds it.
        bindService(aIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Fetches the group for groupId and uid and fills every view from the reply; it runs on open
     * and again on each reload event.
     */
    private void loadGroupInfo() {

        ApiClient apiClient = ApiClient.getInstance();
        GroupApi groupApi = apiClient.create(GroupApi.class);

        String u = String.valueOf(uid);
        Call<GroupInfoResponse> call = groupApi.getGroupInfo(groupId, u);
        call.enqueue(new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                // An answer that arrives after the screen closed loads no images into it.
                if (!ActivityUtil.isAvailable(DakaGroupInfoActivity.this)) return;

                // Retrofit returns a null body for a non-2xx HTTP status, so that case falls into
                // the same failure toast as a nonzero code.
                GroupInfoResponse baseResponse = response.body();

                if (baseResponse != null && baseResponse.getCode() == 0) {

                    GroupInfo groupInfo = baseResponse.getData();

                    if (groupInfo != null) {

                        String avatarFile = groupInfo.getAvatarFile();
                        // The group avatar goes straight into avatarView; a null or empty URL is
                        // left to Glide's own handling.
                        Glide.with(DakaGroupInfoActivity.this).load(avatarFile).into(avatarView);

                        groupNameView.setText(groupInfo.getGroupName());

                        Integer type = groupInfo.getType();

                        // 群类别:1 为讨论组,其余为打卡群
                        if (type == 1) {
                            typeView.setText("讨论组");
                            typeView.setBackgroundResource(2131230963);
                        } else {
                            typeView.setText("打卡群");
                            typeView.setBackgroundResource(2131230844);
                        }

                        String desc = groupInfo.getGroupDesc();

                        // A null or empty description shows the "暂无" placeholder, and the edit
                        // listener turns that placeholder back into an empty string.
                        if (TextUtils.isEmpty(desc)) {
                            descView.setText("暂无");
                        } else {
                            descView.setText(desc);
                        }

                        String notice = groupInfo.getGroupNotice();

                        if (TextUtils.isEmpty(notice)) {
                            noticeView.setText("暂无");
                        } else {
                            noticeView.setText(notice);
                        }
                        List<GroupUser> groupUserVOList = groupInfo.getGroupUserVOList();

                        // The full GroupInfo is passed along so that the share tile at the end of
                        // the row carries this reply's data.
                        showMembers(groupUserVOList, groupInfo);

                        // The count is shown with the "人" suffix, for example 12 becomes "12人".
                        userCountView.setText(groupInfo.getGroupUserCount() + "人");
                        nicknameView.setText(groupInfo.getGroupNickName());

                    } else {
                        // Reached when the reply has code 0 but no data; it uses the same message
                        // as the other two failure paths.
                        Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {

                Toast.makeText(getApplicationContext(), "获取群组资料失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void releaseResources() {
        // Releases exactly what initViews set up, the service binding and the EventBus
        // registration.
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    private void showMembers(List<GroupUser> groupUserList, GroupInfo groupInfo) {

        // On a density-2 screen the avatar is 44dp, which is 88px square, and the gap after it is
        // 20dp, which is 40px.
        int avatarSize = DensityUtil.dp2px(this, 44.0F);

        // Clearing first keeps a reload from adding a second copy of the row.
        memberContainer.removeAllViews();
        // A null or empty list skips the loop, and the row then holds only the share tile.
        if (groupUserList != null && groupUserList.size() > 0) {
            for (int i = 0; i < groupUserList.size(); i++) {
                GroupUser groupUser = groupUserList.get(i);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                params.rightMargin = DensityUtil.dp2px(this, 20.0F);
                imageView.setLayoutParams(params);
                // Member avatars use the CircleCrop transform through RequestOptions.b; the group avatar above is
                // loaded without it.
                Glide.with(this).load(groupUser.getAvatarUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
                memberContainer.addView(imageView);
            }
        }

        // The share tile is always added last, with no right margin, even when the member list is
        // empty.
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        imageView.setLayoutParams(params);
        imageView.setImageResource(2131689544);
        memberContainer.addView(imageView);
        // The listener keeps the GroupInfo from this load; each reload builds a new tile with the
        // latest data.
        imageView.setOnClickListener(new ShareClickListener(this, groupInfo));
    }

    private void dissolveGroup() {

        // The dialog blocks interaction until the reply arrives; both callbacks dismiss it before
        // anything else happens.
        progressDialog = ProgressDialog.show(this, "", "请稍候...");
        ApiClient apiClient = ApiClient.getInstance();

        GroupApi groupApi = apiClient.create(GroupApi.class);
        Call<BaseStringResponse> call = groupApi.dissolveGroup(groupId, String.valueOf(uid));
        call.enqueue(new Callback<BaseStringResponse>() {

            @Override
            public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {

                progressDialog.dismiss();
                BaseStringResponse stringResponse = response.body();
                if (stringResponse != null && stringResponse.getCode() == 0) {

                    Toast.makeText(getApplicationContext(), "解散成功", Toast.LENGTH_LONG).show();
                    // Other screens get MessageEvent(2) before this one closes; this screen's own
                    // subscriber ignores that value.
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

    /**
     * Same flow as dissolveGroup, but it calls the quit endpoint; OwnerActionClickListener picks
     * between the two by isBuilder.
     */
    private void quitGroup() {

        progressDialog = ProgressDialog.show(this, "", "请稍候...");
        ApiClient apiClient = ApiClient.getInstance();
        GroupApi groupApi = apiClient.create(GroupApi.class);
        Call<BaseStringResponse> call = groupApi.quitGroup(groupId, String.valueOf(uid));
        call.enqueue(new Callback<BaseStringResponse>() {

            @Override
            public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {

                progressDialog.dismiss();
                BaseStringResponse stringResponse = response.body();
                if (stringResponse != null && stringResponse.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "退出成功", Toast.LENGTH_LONG).show();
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

    /**
     * Builds one share message for the target toId and sends it over the socket. The uid parameter
     * shadows the field, but callers pass the field's value.
     */
    private void sendShareMessage(int type, long uid, String toId, GroupInfo info) {

        // A null GroupInfo sends nothing.
        if (info == null) {
            return;
        }

        JSONObject msg = new JSONObject();

        try {
            msg.put("type", type);
            msg.put("connectType", "app");
            msg.put("message", "[分享群]");
            msg.put("fromUserId", uid);
            msg.put("toId", toId);
            // The content id is the group being shown (the field), while toId is the friend or
            // group chosen in the dialog.
            msg.put("contentId", groupId);

            JSONObject extras = new JSONObject();
            extras.put("avatar", info.getAvatarFile());
            extras.put("name", info.getGroupName());
            extras.put("content", info.getGroupDesc());
            extras.put("groupType", info.getType());

            SharedPreferences preferences = SharedPreUtil.getInstance().getPreferences();
            // The sender's avatar and name come from preferences and default to empty strings when
            // absent.
            extras.put("fromAvatar", preferences.getString("avatarUrl", ""));
            extras.put("fromName", preferences.getString("username", ""));
            msg.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The message is dropped without notice when the service has not connected yet or the
        // socket is not open.
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(msg.toString());
        }
    }

    private static final class MembersClickListener implements View.OnClickListener {

        private final DakaGroupInfoActivity activity;

        MembersClickListener(DakaGroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(activity, GroupMemberActivity.class);
            // The member screen gets only the group id.
            intent.putExtra("groupId", activity.groupId);
            activity.startActivity(intent);
        }
    }

    private static final class OwnerActionClickListener implements View.OnClickListener {

        private final DakaGroupInfoActivity activity;

        OwnerActionClickListener(DakaGroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // The same view dissolves the group for the builder and quits it for everyone else.
            if (activity.isBuilder) {
                activity.dissolveGroup();
            } else {
                activity.quitGroup();
            }
        }
    }

    private static final class EditNameClickListener implements View.OnClickListener {

        private final DakaGroupInfoActivity activity;

        EditNameClickListener(DakaGroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Non-builders can tap the field, but nothing happens.
            if (!activity.isBuilder) {
                return;
            }

            Intent intent = new Intent(activity, EditGroupInfoActivity.class);
            // The type extra tells the edit screen which field it edits: 1 name, 2 description, 3
            // notice, 4 nickname.
            intent.putExtra("type", 1);
            intent.putExtra("groupId", activity.groupId);
            intent.putExtra("content", activity.groupNameView.getText().toString());
            activity.startActivity(intent);
        }
    }

    private static final class EditDescClickListener implements View.OnClickListener {

        private final DakaGroupInfoActivity activity;

        EditDescClickListener(DakaGroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            if (!activity.isBuilder) {
                return;
            }

            Intent descIntent = new Intent(activity, EditGroupInfoActivity.class);
            descIntent.putExtra("type", 2);
            descIntent.putExtra("groupId", activity.groupId);
            String s = activity.descView.getText().toString();
            // The placeholder is not passed as real text: a shown "暂无" opens the editor empty, and
            // a description that really reads "暂无" is treated the same way.
            descIntent.putExtra("content", "暂无".equals(s) ? "" : s);
            activity.startActivity(descIntent);
        }
    }

    private static final class EditNoticeClickListener implements View.OnClickListener {

        private final DakaGroupInfoActivity activity;

        EditNoticeClickListener(DakaGroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            if (!activity.isBuilder) {
                return;
            }

            Intent noticeIntent = new Intent(activity, EditGroupInfoActivity.class);
            noticeIntent.putExtra("type", 3);
            noticeIntent.putExtra("groupId", activity.groupId);
            String s = activity.noticeView.getText().toString();
            noticeIntent.putExtra("content", "暂无".equals(s) ? "" : s);
            activity.startActivity(noticeIntent);
        }
    }

    private static final class EditNicknameClickListener implements View.OnClickListener {

        private final DakaGroupInfoActivity activity;

        EditNicknameClickListener(DakaGroupInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Unlike the other editors there is no isBuilder check, so any member can open the
            // nickname editor.
            Intent nicknameIntent = new Intent(activity, EditGroupInfoActivity.class);
            nicknameIntent.putExtra("type", 4);
            nicknameIntent.putExtra("groupId", activity.groupId);
            nicknameIntent.putExtra("content", activity.nicknameView.getText().toString());
            activity.startActivity(nicknameIntent);
        }
    }

    private static final class ShareClickListener implements View.OnClickListener {

        private final DakaGroupInfoActivity activity;

        /**
         * The group data is fixed when the tile is built and used for every share made from it.
         */
        private final GroupInfo info;

        ShareClickListener(DakaGroupInfoActivity activity, GroupInfo info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public void onClick(View v) {

            DiaryShareBottomFuncDialog dialog = new DiaryShareBottomFuncDialog();
            dialog.setShareTarget(3, null, null);
            dialog.setHandled(true);
            // The action listener keeps a reference to this click listener so that it can reach
            // both the activity and the stored info.
            dialog.setListener(new ShareActionListener(this));
            dialog.show(activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
        }
    }

    private static final class ShareActionListener implements DiaryShareBottomFuncDialog.DiaryShareListener {

        private final ShareClickListener shareClickListener;

        ShareActionListener(ShareClickListener shareClickListener) {
            this.shareClickListener = shareClickListener;
        }

        @Override
        public void onClose() {

        }

        @Override
        public void onFriendSelected(String groupId) {

            // The selected id goes in as toId; picking a friend sends type 103.
            shareClickListener.activity.sendShareMessage(103, shareClickListener.activity.uid, groupId, shareClickListener.info);

        }

        @Override
        public void onGroupSelected(String groupId) {

            // Picking a group sends type 203 with the selected group's id as toId; the shown
            // group's id still travels as contentId.
            shareClickListener.activity.sendShareMessage(203, shareClickListener.activity.uid, groupId, shareClickListener.info);

        }


    }

}
