/*
 * Shows a bottom dialog for inviting others into a live room, either through recent chats or by
 * sharing a link to WeChat. The caller sets the room id, user id and socket before showing it.
 * onCreate prepares the empty chat list and onCreateView builds the list and buttons.
 * onActivityCreated then sizes the window and starts the recent-chat request, whose reply fills
 * the list and refreshes the adapter. A row's share control sends an invite over the socket, while
 * the WeChat buttons fetch the user's profile, then a logo thumbnail, and hand both to
 * WeChatUtil.shareWeb.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveAPI;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.live.bean.PersonInfo;
import com.sd.tongzhuo.live.bean.PersonInfoResponse;
import com.sd.tongzhuo.live.bean.RecentChat;
import com.sd.tongzhuo.live.bean.RecentChatResponse;
import com.sd.tongzhuo.live.db.MySQLiteOpenHelper;
import com.sd.tongzhuo.live.socket.LiveMessageSocket;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.WeChatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuInviteMicDialog extends DialogFragment {

    private int userId; // 用户ID
    private int roomId; // 房间ID
    /**
     * Backing list for the adapter; created empty in onCreate and only appended to by the
     * recent-chat response.
     */
    private List<RecentChat> recentChatList;
    private AuInviteAdapter auInviteAdapter; // 邀请列表适配器
    private SQLiteDatabase db;
    /**
     * May be null; invites are then skipped although the success toast still shows.
     */
    private LiveMessageSocket liveMessageSocket; // socket对象

    // 房间id
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    // 用户Id
    public void setUserId(int userId) {
        this.userId = userId;
    }

    // socket对象
    public void setLiveMessageSocket(LiveMessageSocket liveMessageSocket) {
        this.liveMessageSocket = liveMessageSocket;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoDialogTitle);
        // Must exist before onCreateView attaches the adapter, because getCount reads its size.
        recentChatList = new ArrayList<>();
        MySQLiteOpenHelper mySQLiteOpenHelper = new MySQLiteOpenHelper(getActivity());
        db = mySQLiteOpenHelper.getWritableDatabase();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_au_invite_mic, container, false);
        // 关闭dialog
        root.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 获取布局组件
        ListView mListView = (ListView) root.findViewById(R.id.friendList);
        // 设置适配器
        auInviteAdapter = new AuInviteAdapter();
        mListView.setAdapter(auInviteAdapter);
        // 列表数据为空提示
        mListView.setEmptyView((TextView) root.findViewById(R.id.no_data));
        // 默认不显示滚动条
        mListView.setVerticalScrollBarEnabled(false);
        // 分享到微信好友
        root.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 makes WeChatUtil.shareWeb target a WeChat chat session.
                getPersonInfo(1);
            }
        });
        // 分享到朋友圈
        root.findViewById(R.id.friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any flag other than 1 makes shareWeb post to the Moments timeline.
                getPersonInfo(2);
            }
        });
        return root;
    }

    // 微信好友、朋友圈分享
    private void shareToWechat(PersonInfo personInfo, int shareFlag) {
        // The link fills the wechat_weburl format with user id, name, avatar URL and current learn
        // target in that order, so its placeholders must follow that order.
        final String name = personInfo.getName();
        String userImageUrl = personInfo.getAvatarUrl();
        String currentLearnTargetName = personInfo.getCurrentLearnTargetName();
        // 微信地址
        final String webUrl = String.format(getString(R.string.wechat_weburl), userId, name, userImageUrl, currentLearnTargetName);
        // 微信描述
        final String des = String.format(getString(R.string.wechat_des), name);
        // The logo is fetched at 100 by 100 px; if loading fails the callback gets null and
        // shareWeb is still called with a null bitmap.
        WeChatUtil._getImage(Uri.parse(ApiClient.host(getActivity(), R.string.docs_host) + "index/static/icon-logo-qx.png"), new ResizeOptions(100, 100), new WeChatUtil.ImageCallback() {
            @Override
            public void invoke(@Nullable Bitmap bitmap) {
                WeChatUtil.shareWeb(getActivity(), webUrl, "寻找共同学习的伙伴", des, bitmap, shareFlag);
            }
        });
    }

    /**
     * 获取用户信息(微信分享)
     */
    private void getPersonInfo(final int shareFlag) {
        // Runs asynchronously; sharing happens only when the body has code 0 and non-null data,
        // while a null body, another code or a network failure shows a toast.
        ApiClient.getInstance().create(LiveAPI.class).getUserInfo(userId).enqueue(new Callback<PersonInfoResponse>() {
            @Override
            public void onResponse(Call<PersonInfoResponse> call, Response<PersonInfoResponse> response) {
                PersonInfoResponse personInfoResponse = response.body();
                if (personInfoResponse != null && personInfoResponse.getCode() == 0) {
                    PersonInfo personInfo = personInfoResponse.getData();
                    // A successful reply without data ends here with no message to the user.
                    if (personInfo != null) {
                        shareToWechat(personInfo, shareFlag);
                    }
                } else {
                    Toast.makeText(getActivity(), "获取用户信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "获取用户信息失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 邀请列表适配器
     */
    class AuInviteAdapter extends BaseAdapter {

        /**
         * Caches a row's views in its tag so recycled rows skip findViewById.
         */
        class AuInviteViewHolder {
            ImageView avatar;
            TextView name;
            TextView groupFlag;
            TextView share;
        }

        @Override
        public int getCount() {
            return recentChatList.size();
        }

        @Override
        public Object getItem(int position) {
            return recentChatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RecentChat recentChat = recentChatList.get(position);
            final AuInviteViewHolder viewHolder;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // its holder attached.
            if (convertView == null) {
                // 获取解析好的xml布局视图
                convertView = getActivity().getLayoutInflater().inflate(R.layout.au_invite_friend_item, null);
                // 实例化ViewHolder
                viewHolder = new AuInviteViewHolder();
                // 获取布局容器中的控件
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.groupFlag = (TextView) convertView.findViewById(R.id.group_flag);
                viewHolder.share = (TextView) convertView.findViewById(R.id.share);
                // 设置缓存(即 tag)
                convertView.setTag(viewHolder);
            } else {
                //取出缓存
                viewHolder = (AuInviteViewHolder) convertView.getTag();
            }
            // 设置数据
            Glide.with(getActivity()).load(recentChat.getDestAvatarUrl()).into(viewHolder.avatar);
            viewHolder.name.setText(recentChat.getDestName());
            // Type 2 marks a group chat and shows the group badge; the badge is hidden otherwise
            // because recycled rows keep their previous visibility.
            if (2 == recentChat.getType()) {
                viewHolder.groupFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.groupFlag.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so it captures this row's chat rather than one
            // from a recycled view.
            viewHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Groups use message type 204 and single chats 104, both addressed to the
                    // chat's destination id.
                    if (2 == recentChat.getType()) { // 群组
                        sendTextSocketMessage(204, roomId, userId, recentChat.getDestId());
                    } else { // 单聊
                        sendTextSocketMessage(104, roomId, userId, recentChat.getDestId());
                    }
                    // The dialog closes and reports success right after the send call, without
                    // waiting for any reply from the socket.
                    dismiss();
                    Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                }
            });
            return convertView;
        }

        /**
         * 邀请好友
         */
        private void sendTextSocketMessage(int type, int roomId, int fromUserId, String toUserId) {
            // Builds the invite as JSON: the message type, the fixed app connection type and
            // invite text, the sender, the recipient in toId and the room in contentId.
            JSONObject jsonMessage = new JSONObject();
            try {
                jsonMessage.put("type", type);
                jsonMessage.put("connectType", "app");
                jsonMessage.put("message", "[邀请你加入房间]");
                jsonMessage.put("fromUserId", fromUserId);
                jsonMessage.put("toId", toUserId);
                jsonMessage.put("contentId", roomId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no socket set, the message is built but dropped.
            if (liveMessageSocket != null) {
                liveMessageSocket.send(jsonMessage.toString());
            }
        }
    }

    /**
     * 返回dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the default dialog; title and theme come from the style set in onCreate.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 获取最近聊天列表
     */
    private void getChatListRequest() {
        // Only HTTP 200 with a body and a non-empty data list changes the list. Each such reply is
        // appended rather than merged, so calling this more than once would list the same chats
        // twice.
        ApiClient.getInstance().create(LiveService.class).getRecentChatList(userId).enqueue(new Callback<RecentChatResponse>() {
            @Override
            public void onResponse(Call<RecentChatResponse> call, Response<RecentChatResponse> response) {
                // The whole response is logged at error level on every reply.
                Log.e("getRecentChatList", response.toString());
                if (response.code() == 200) {
                    RecentChatResponse recentChatResponse = response.body();
                    if (recentChatResponse == null) {
                        return;
                    }
                    List<RecentChat> recentChats = recentChatResponse.getData();
                    if (recentChats != null && recentChats.size() > 0) {
                        recentChatList.addAll(recentChats);
                        // 更新数据
                        auInviteAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<RecentChatResponse> call, Throwable t) {
                // Failures are only logged; the list stays empty and the empty view shows.
                Log.e("getRecentChatList", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * 设置dialog 大小样式
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is non-null here only because the fragment is shown as a dialog; the window's
        // attributes are changed and written back.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // 设置高度
        params.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.64);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The request starts only after the view exists, so the adapter is ready when the reply
        // calls notifyDataSetChanged.
        getChatListRequest();
    }
}
