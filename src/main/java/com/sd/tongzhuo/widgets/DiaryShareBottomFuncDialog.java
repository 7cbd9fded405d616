/*
 * A bottom-sheet DialogFragment for sharing a diary or a comment. It lists the user's recent chats
 * as invite targets and has buttons that share a link, built from the saved profile, to QQ, Qzone,
 * WeChat or Weibo. onCreate reads the current user id. onCreateView connects each button to a
 * listener that calls back into shareToPlatform, shareAvatar, shareWeibo or logShare.
 * onActivityCreated sizes the window and starts loading recent chats. Callers configure the dialog
 * with setShareTarget, setCallback, setWeiboHandler, setListener and setHandled, which only store
 * fields for the handlers to read later; shareType must be set before onCreateView runs.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.content.SharedPreferences;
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
import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.ShareUtil;
import com.tencent.tauth.IUiListener;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.CommentBean;
import com.sd.tongzhuo.diary.bean.CommentResponse;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.live.bean.RecentChat;
import com.sd.tongzhuo.live.bean.RecentChatResponse;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sina.weibo.sdk.share.WbShareHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryShareBottomFuncDialog extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams wmLp = dialogWindow.getAttributes();
        // The width equals the display width and the height is 80% of the display height, anchored
        // at the bottom; a 1920-pixel-high display gives (int)(1920 * 0.8) = 1536 pixels.
        wmLp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        wmLp.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        wmLp.gravity = Gravity.BOTTOM; //底部
        dialogWindow.setAttributes(wmLp);

        // Started after onCreateView has created the adapter, because the response callback calls
        // notifyDataSetChanged on it.
        loadRecentChats();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.video_share_dialog);
        recentChats = new ArrayList<>();
        // Falls back to -1 when no id is saved, and that value is then used as it is in the chat
        // request, the share links and the share records.
        currentUserId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_diary_share_dialog, container, false);

        View cover = root.findViewById(R.id.share_cover);
        // Share type 3 hides the cover and the station panel, which makes the cover's close
        // handler and the station buttons unreachable; every other type keeps both.
        if (shareType == 3) {
            cover.setVisibility(View.GONE);
            root.findViewById(R.id.station_panel).setVisibility(View.GONE);
        }
        // The close button only dismisses the dialog, while the cover, wired below, calls the
        // listener's onClose instead.
        root.findViewById(R.id.close).setOnClickListener(new DiaryShareBottomFuncDialog$DismissClickListener(this));

        ListView list = (ListView) root.findViewById(R.id.list);
        adapter = new DiaryInviteAdapter();
        list.setAdapter(adapter);
        TextView emptyView = (TextView) root.findViewById(R.id.empty_view);
        // The empty view stays visible until loadRecentChats adds at least one chat.
        list.setEmptyView(emptyView);
        list.setVerticalScrollBarEnabled(false);

        View shareStationOne = root.findViewById(R.id.share_station_one);
        shareStationOne.setOnClickListener(new DiaryShareBottomFuncDialog$ShareStationOneClickListener(this));

        View shareStationTwo = root.findViewById(R.id.share_station_two);
        shareStationTwo.setOnClickListener(new DiaryShareBottomFuncDialog$ShareStationTwoClickListener(this));

        View shareCallbackOne = root.findViewById(R.id.share_callback_one);
        shareCallbackOne.setOnClickListener(new DiaryShareBottomFuncDialog$ShareCallbackOneClickListener(this));

        View shareCallbackTwo = root.findViewById(R.id.share_callback_two);
        shareCallbackTwo.setOnClickListener(new DiaryShareBottomFuncDialog$ShareCallbackTwoClickListener(this));

        View shareCallbackThree = root.findViewById(R.id.share_callback_three);
        shareCallbackThree.setOnClickListener(new DiaryShareBottomFuncDialog$ShareWeiboClickListener(this));

        cover.setOnClickListener(new DiaryShareBottomFuncDialog$CloseClickListener(this));

        return root;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public void setShareTarget(int type, DiaryBean diary, CommentBean comment) {
        this.shareType = type;
        this.diary = diary;
        this.comment = comment;
    }

    public void setCallback(IUiListener callback) {
        this.callback = callback;
    }

    public void setWeiboHandler(WbShareHandler weiboHandler) {
        this.weiboHandler = weiboHandler;
    }

    public void setListener(DiaryShareListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the link from saved preferences, then leaves image loading and the Weibo share to a
     * background WeiboShareTask, so it returns before anything is shared.
     */
    public final void shareWeibo(WbShareHandler handler) {
        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        String encodedName = "";
        String bgUrl = sharedPreferences.getString("avatarUrl", "");
        String name = sharedPreferences.getString("username", "");
        String targetIds = sharedPreferences.getString("target", "");
        try {
            // If encoding throws, encodedName stays empty and targetIds keeps its raw stored
            // value; the avatar URL goes into the link as stored.
            encodedName = URLEncoder.encode(name, "UTF-8");
            targetIds = URLEncoder.encode(targetIds, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Five values fill R.string.share_link_diary_url in this order: the literal "prod", the
        // user id, the encoded name, the avatar URL and the encoded target ids.
        String targetUrl = String.format(getString(R.string.share_link_diary_url), "prod", currentUserId, encodedName, bgUrl, targetIds);
        // The content text uses the raw name, not the encoded one.
        String content = String.format(getString(R.string.share_link_diary_content), name);
        // The thumbnail URL is the docs host returned by ApiClient plus a fixed path.
        String imageUrl = ApiClient.host(getActivity(), R.string.docs_host) + "app/index/static/icon-logo-qx.png";
        new Thread(new DiaryShareBottomFuncDialog$WeiboShareTask(this, imageUrl, handler, content, targetUrl)).start();
    }

    /**
     * Station 1 shares to QQ and station 2 to Qzone; any other value builds the link and then
     * shares nothing. This runs fully on the calling thread and passes callback through to
     * ShareUtil unchanged.
     */
    public final void shareToPlatform(int station, IUiListener callback) {
        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        String encodedName = "";
        String bgUrl = sharedPreferences.getString("avatarUrl", "");
        String name = sharedPreferences.getString("username", "");
        String targetIds = sharedPreferences.getString("target", "");
        try {
            encodedName = URLEncoder.encode(name, "UTF-8");
            targetIds = URLEncoder.encode(targetIds, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String targetUrl = String.format(getString(R.string.share_link_diary_url), "prod", currentUserId, encodedName, bgUrl, targetIds);
        String content = String.format(getString(R.string.share_link_diary_content), name);

        if (1 == station) {
            ShareUtil.shareToQQ(
                    getActivity(),
                    "寻找共同学习的伙伴",
                    content,
                    targetUrl,
                    callback);
        } else if (2 == station) {
            ShareUtil.shareToQzone(
                    getActivity(),
                    "寻找共同学习的伙伴",
                    content,
                    targetUrl,
                    callback);
        }
    }

    /**
     * Implemented by the host: the two selection methods receive a chat's destination id from the
     * invite list, and onClose is called from the cover click.
     */
    public interface DiaryShareListener {
        void onGroupSelected(String groupId);

        void onFriendSelected(String friendId);

        void onClose();
    }

    /**
     * Builds the same link as shareToPlatform, but the WeChat share needs a bitmap, so a fixed
     * image is loaded on a new thread and the station, 1 or 2 from the buttons, travels with the
     * AvatarShareTask.
     */
    public final void shareAvatar(int station) {
        SharedPreferences sharedPreferences = SharedPreUtil.getInstance().getPreferences();
        String encodedName = "";
        String avatarUrl = sharedPreferences.getString("avatarUrl", "");
        String name = sharedPreferences.getString("username", "");

        String targetIds = sharedPreferences.getString("target", "");
        try {
            encodedName = URLEncoder.encode(name, "UTF-8");
            targetIds = URLEncoder.encode(targetIds, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String targetUrl = String.format(getString(R.string.share_link_diary_url), "prod", currentUserId, encodedName, avatarUrl, targetIds);
        String content = String.format(getString(R.string.share_link_diary_content), name);
        // A fixed image path under the docs host, used as the picture for the WeChat share.
        String imageUrl = ApiClient.host(getActivity(), R.string.docs_host) + "app/avatar/2020/0601/74924e931d2e465d98eb0aaac5a0ea1d.png";
        new Thread(new DiaryShareBottomFuncDialog$AvatarShareTask(this, imageUrl, targetUrl, content, station)).start();
    }

    /**
     * Builds the JSON record and posts it asynchronously. Share type 1 targets the diary and any
     * other type targets the comment; a null target leaves out targetId and targetUserId. For
     * example, station 2, user 42, type 1 and a diary with id 7 by user 9 give the keys station 2,
     * fromUserId 42, targetId 7, targetUserId 9 and type 1.
     */
    public final void logShare(int station) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("station", station);
            jsonObject.put("fromUserId", currentUserId);
            if (1 == shareType) {
                if (diary != null) {
                    jsonObject.put("targetId", diary.getId());
                    jsonObject.put("targetUserId", diary.getUserId());
                }
            } else {
                if (null != comment) {
                    jsonObject.put("targetId", comment.getId());
                    jsonObject.put("targetUserId", comment.getUserId());
                }
            }
            jsonObject.put("type", shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        // Sent as a UTF-8 JSON body to DiaryApi.recordShare.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        postShareRecord(body);
    }

    /**
     * The outcome shows only as a toast: success is silent and a failure is not retried.
     */
    public final void postShareRecord(RequestBody body) {
        ApiClient.getInstance()
                .create(DiaryApi.class)
                .recordShare(body)
                .enqueue(new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                        final CommentResponse result = response.body();
                        // A code of 0 counts as success and shows nothing; anything else, a null
                        // body included, shows the failure toast while the dialog is attached.
                        if (null != result && result.getCode() == 0) {

                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), "记录失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {
                        // getActivity() is null once the dialog is detached, so no toast is shown
                        // then.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "记录失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Adapter over the dialog's recentChats list. It reads the list live, so every change to the
     * list must be followed by notifyDataSetChanged.
     */
    public class DiaryInviteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recentChats.size();
        }

        @Override
        public Object getItem(int position) {
            return recentChats.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            RecentChat recentChat = recentChats.get(position);

            // Each row is inflated once and then reused, and the ViewHolder kept in its tag saves
            // repeated findViewById calls.
            if (null == convertView) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item_diary_invite, null);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.typeTag = (TextView) convertView.findViewById(R.id.invite_tag);
                holder.inviteButton = (TextView) convertView.findViewById(R.id.invite_button);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Glide is bound to the Activity, so the image load follows that Activity's lifecycle.
            Glide.with(getActivity())
                    .load(recentChat.getDestAvatarUrl())
                    .into(holder.avatar);

            holder.name.setText(recentChat.getDestName());
            // The tag's visibility is set in both branches because a recycled row keeps the
            // visibility of the row it showed before.
            if (2 == recentChat.getType()) {
                holder.typeTag.setVisibility(View.VISIBLE);
            } else {
                holder.typeTag.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled button always refers to the chat
            // now at this position.
            holder.inviteButton.setOnClickListener(new DiaryShareBottomFuncDialog$DiaryInviteAdapter$InviteItemClickListener(this, recentChat));

            return convertView;
        }

        public DiaryShareBottomFuncDialog getDialog() {
            return DiaryShareBottomFuncDialog.this;
        }

        public class ViewHolder {
            public ImageView avatar;
            public TextView name;
            public TextView typeTag;
            public TextView inviteButton;
        }
    }

    /**
     * Fetches recent chats for currentUserId and appends them without clearing recentChats, so
     * each call adds its whole result to what the list already holds.
     */
    public final void loadRecentChats() {
        ApiClient
                .getInstance()
                .create(LiveService.class)
                .getRecentChatList(currentUserId)
                .enqueue(new Callback<RecentChatResponse>() {
                    @Override
                    public void onResponse(Call<RecentChatResponse> call, Response<RecentChatResponse> response) {
                        Log.e("getRecentChatList", response.toString());
                        // Only HTTP 200 is handled; other codes, a null body and an empty list all
                        // leave the list unchanged, and failures are only logged.
                        if (response.code() == 200) {

                            RecentChatResponse result = response.body();
                            if (null == result) return;

                            List<RecentChat> chats = result.getData();
                            if (null == chats || chats.size() <= 0) {
                                return;
                            }
                            recentChats.addAll(chats);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<RecentChatResponse> call, Throwable t) {
                        Log.e("getRecentChatList", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Set by the setters above or in lifecycle methods; the click listeners read these fields
     * directly.
     */
    public WbShareHandler weiboHandler;
    public DiaryShareListener listener;
    public IUiListener callback;
    public DiaryInviteAdapter adapter;
    /**
     * Created in onCreate and filled only by loadRecentChats; the adapter reads it on every call.
     */
    public List<RecentChat> recentChats;

    public long currentUserId;
    /**
     * When true, invite and station clicks skip logShare; the QQ, Qzone and Weibo clicks never log
     * either way.
     */
    public boolean handled = false;

    // 1：动态  其他：评论
    public int shareType;
    /**
     * logShare uses only one of diary and comment, chosen by shareType.
     */
    public DiaryBean diary;
    public CommentBean comment;

}
