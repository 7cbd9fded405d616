/*
 * Binds a feed's diaries into item_diary rows. An advert row shows only its picture; a diary row
 * shows author, time, text with the root diary quoted for a repost, topic, an image grid and the
 * like, comment and share counts. Taps first pass checkLogin, then like, comment or share through
 * static helpers that build JSON bodies for DiaryApi over Retrofit, or send a share over the
 * SocketClient. The diaries list belongs to the caller, so a delete removes the diary from it,
 * redraws the rows and tells the refresh listener.
 */
package com.sd.tongzhuo.diary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.LoginActivity;
import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.diary.activity.PostDiaryActivity;
import com.sd.tongzhuo.diary.bean.CommentBean;
import com.sd.tongzhuo.diary.bean.CommentResponse;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.LoginUtils;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
import com.sd.tongzhuo.widgets.DiaryListCommentDialog;
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The diary rows of the feeds: author, text, topic, images and the like, comment and share bar;
 * advert rows show their picture. The screens open a row's diary themselves.
 */
public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {

    /**
     * Called on a long press of a row's image with that image's URL and the host activity; what
     * saving means is left to whoever sets it.
     */
    public interface OnImageSaveListener {
        void onSaveImage(String imageUrl, FragmentActivity activity);
    }

    /**
     * Told after the backend accepted a delete and the diary was removed from the list.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The host must be a FragmentActivity: the long press and share paths cast it, and the cast
     * throws otherwise.
     */
    public final Activity activity;
    /**
     * The caller's list itself, not a copy, so confirmDelete's removal shows up in the caller's
     * list too.
     */
    public final List<DiaryBean> diaries;
    public OnImageSaveListener onImageSaveListener;
    public OnRefreshListener onRefreshListener;
    /**
     * May stay null; the share path then sends nothing.
     */
    public SocketClient socketClient;

    public DiaryAdapter(Activity activity, List<DiaryBean> diaries) {
        this.activity = activity;
        this.diaries = diaries;
    }

    public void setOnImageSaveListener(OnImageSaveListener onImageSaveListener) {
        this.onImageSaveListener = onImageSaveListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setSocketClient(SocketClient socketClient) {
        this.socketClient = socketClient;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_diary, parent, false));
        // Three images per line in the grid.
        holder.imageList.setLayoutManager(new GridLayoutManager(activity, 3));
        // position indexes this holder's imageUrls, which holds the images of the diary currently
        // bound to the row.
        holder.imageList.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (onImageSaveListener != null) {
                    onImageSaveListener.onSaveImage(holder.imageUrls.get(position), (FragmentActivity) activity);
                }
            }
        });
        // The image adapter gets this holder's imageUrls list, which onBindViewHolder clears and
        // refills in place for each diary before notifying it.
        holder.imageAdapter = new DiaryImgAdapter(activity);
        holder.imageAdapter.setImageUrls(holder.imageUrls);
        holder.imageList.setAdapter(holder.imageAdapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DiaryBean diary = diaries.get(position);
        // The literal comes first, so a null type counts as a diary rather than throwing.
        boolean advert = "advert".equals(diary.getType());
        holder.advertView.setVisibility(advert ? View.VISIBLE : View.GONE);
        holder.diaryLayout.setVisibility(advert ? View.GONE : View.VISIBLE);
        if (advert) {
            Glide.with(activity).load(diary.getAdvertImage()).into(holder.advertView);
            // An advert row returns before any listener is set, so it gets no like, comment or
            // share actions of its own.
            return;
        }
        Glide.with(activity).load(diary.getUserAvatarUrl()).into(holder.avatarView);
        // A user "U" with target "T" shows as "U（T）", with full-width brackets.
        holder.nameView.setText(diary.getUserName() + "（" + diary.getUserCurrentLearnTargetName() + "）");
        holder.timeView.setText(diary.getCreateTime());
        // A repost has a non-null, non-zero createType and a root diary; its text quotes the root
        // and its images are the root's. A null or 0 createType counts as an original.
        DiaryBean shown = diary.getCreateType() != null && diary.getCreateType() != 0 && diary.getRootDiary() != null
                ? diary.getRootDiary() : diary;
        // For a repost with text "ok" whose root is by "R" with text "hi", this gives
        // "ok\n//@R：hi".
        holder.contentView.setText(shown == diary ? diary.getContent()
                : diary.getContent() + "\n//@" + shown.getUserName() + "：" + shown.getContent());
        // Covers both a null and an empty topic name; "Math" would show as "#Math#".
        if (TextUtils.isEmpty(diary.getTopicName())) {
            holder.topicView.setVisibility(View.GONE);
        } else {
            holder.topicView.setVisibility(View.VISIBLE);
            holder.topicView.setText("#" + diary.getTopicName() + "#");
        }
        // Clearing first keeps a recycled row from showing the previous diary's images.
        holder.imageUrls.clear();
        if (shown.getImgUrls() != null) {
            holder.imageUrls.addAll(shown.getImgUrls());
        }
        holder.imageList.setVisibility(holder.imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
        holder.imageAdapter.notifyDataSetChanged();
        bindCounts(holder, diary);

        // Only the author sees the delete control.
        holder.deleteView.setVisibility(diary.isAuthor() ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                confirmDelete(diary);
            }
        });
        holder.zanView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The like flips in the bean before any reply, so bindCounts redraws the icon and
                // count at once.
                if (checkLogin()) {
                    toggleZan(diary);
                    bindCounts(holder, diary);
                }
            }
        });
        holder.commentView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (checkLogin()) {
                    // On a successful post, the row's comment count goes up by one.
                    showCommentDialog(holder, diary);
                }
            }
        });
        holder.shareView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (checkLogin()) {
                    // No comment is passed, so the sheet shares the diary itself.
                    showShareDialog((FragmentActivity) activity, diary, null, socketClient);
                }
            }
        });
    }

    /**
     * Redraws only the like icon and the three counts, from the bean's current values.
     */
    public final void bindCounts(ViewHolder holder, DiaryBean diary) {
        holder.zanView.setImageResource(diary.isZan() ? R.mipmap.ic_support_2 : R.mipmap.ic_support_1);
        holder.zanCountView.setText(countText(diary.getZanCount()));
        holder.commentCountView.setText(countText(diary.getCommentCount()));
        holder.forwardCountView.setText(countText(diary.getForwardCount()));
    }

    /**
     * null or 0 gives an empty string and 12 gives "12", so a count shows only when positive.
     */
    public static String countText(Integer count) {
        return count != null && count > 0 ? String.valueOf(count) : "";
    }

    /**
     * A logged-out user is sent to LoginActivity and the caller skips its action.
     */
    public final boolean checkLogin() {
        if (!LoginUtils.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        return true;
    }

    public static long currentUserId() {
        // -1 when no id is stored.
        return SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
    }

    /**
     * Serialises the JSON and labels it as UTF-8 JSON for the request.
     */
    public static RequestBody jsonBody(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    /**
     * Receives the comment the backend returned, after the dialog has been dismissed.
     */
    public interface OnCommentPosted {
        void onPosted(CommentBean comment);
    }

    /**
     * Like or unlike: the row changes at once, and a refused request only says so.
     */
    public final void toggleZan(DiaryBean diary) {
        // A null count counts as 0. Example: liked with count 5 sends a cancel, then sets zan
        // false and count 4; unliked with 5 sends a like and sets 6.
        boolean zan = diary.isZan();
        int count = diary.getZanCount() == null ? 0 : diary.getZanCount();
        // The current state decides the request: a liked diary sends a cancel. The target is this
        // diary with type 1.
        sendZan(activity, zan, diary.getId(), diary.getUserId(), 1);
        diary.setZan(!zan);
        diary.setZanCount(zan ? count - 1 : count + 1);
    }

    /** A like (type 1 of a diary, 3 of a comment) or its cancel; a refusal is only told. */
    public static void sendZan(final Context context, final boolean cancel, int targetId, Long zanedUserId, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("targetId", targetId);
            json.put("zanUserId", currentUserId());
            json.put("zanedUserId", zanedUserId);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DiaryApi api = ApiClient.getInstance().create(DiaryApi.class);
        // One message is picked per request and shown for both a refused reply and a network
        // failure.
        final String message = cancel ? "取消点赞失败" : "点赞失败";
        (cancel ? api.cancelZan(jsonBody(json)) : api.zan(jsonBody(json))).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                // A missing body or any code other than 0 counts as refused; the local state is
                // not put back here.
                if (response.body() == null || response.body().getCode() != 0) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void showCommentDialog(final ViewHolder holder, final DiaryBean diary) {
        showCommentDialog((FragmentActivity) activity, null, diary.getId(), diary.getUserId(), 1, new OnCommentPosted() {
            @Override
            public void onPosted(CommentBean comment) {
                // A null count becomes 1.
                diary.setCommentCount((diary.getCommentCount() == null ? 0 : diary.getCommentCount()) + 1);
                bindCounts(holder, diary);
            }
        });
    }

    /**
     * The comment box: what is sent goes to replyedId (a diary for type 1, a comment for 2 and 3);
     * the box closes when the backend took it, and otherwise says why.
     */
    public static void showCommentDialog(final FragmentActivity activity, String hint, final int replyedId,
                                         final Long replyedUserId, final int type, final OnCommentPosted onPosted) {
        // Each call makes its own dialog; hint is applied only when one is given.
        final DiaryListCommentDialog dialog = new DiaryListCommentDialog();
        if (hint != null) {
            dialog.setHint(hint);
        }
        dialog.setSubmitListener(new DiaryListCommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                JSONObject json = new JSONObject();
                try {
                    json.put("replyContent", content);
                    json.put("replyUserId", currentUserId());
                    json.put("replyedId", replyedId);
                    json.put("replyedUserId", replyedUserId);
                    json.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiClient.getInstance().create(DiaryApi.class).comment(jsonBody(json)).enqueue(new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                        CommentResponse body = response.body();
                        // Success needs a body, code 0 and returned data; only then is the dialog
                        // dismissed and onPosted called, otherwise it stays open.
                        if (body != null && body.getCode() == 0 && body.getData() != null) {
                            dialog.dismiss();
                            onPosted.onPosted(body.getData());
                        } else {
                            // The backend's own message is shown when a body came back; the
                            // generic failure text is used only when there is none.
                            Toast.makeText(activity, body == null ? "发送失败，请稍后重试" : body.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {
                        Toast.makeText(activity, "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "DiaryListCommentDialog");
    }

    public final void confirmDelete(final DiaryBean diary) {
        final CommonConfirmDialog dialog = new CommonConfirmDialog(activity, R.style.commonDialog);
        dialog.setContent("确定删除这条日记吗？");
        dialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                ApiClient.getInstance().create(DiaryApi.class).delete(diary.getId()).enqueue(new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                        if (response.body() != null && response.body().getCode() == 0) {
                            Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
                            // remove(Object) takes out this diary by equals, then every row is
                            // rebound, before the refresh listener runs.
                            diaries.remove(diary);
                            notifyDataSetChanged();
                            if (onRefreshListener != null) {
                                onRefreshListener.onRefresh();
                            }
                        } else {
                            Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {
                        Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Nothing is sent until the user confirms.
        dialog.show();
    }

    /**
     * The share sheet of a diary (or of a comment under it): repost, or send it to a friend
     * (type 105) or a group (205) over the socket, as the detail screen does.
     */
    public static void showShareDialog(final FragmentActivity activity, final DiaryBean diary, CommentBean comment,
                                       final SocketClient socketClient) {
        DiaryShareBottomFuncDialog dialog = new DiaryShareBottomFuncDialog();
        // 1 for a diary, 2 when a comment under it is shared.
        dialog.setShareTarget(comment == null ? 1 : 2, diary, comment);
        dialog.setListener(new DiaryShareBottomFuncDialog.DiaryShareListener() {
            @Override
            public void onClose() {
                // Same rule as the row text: a repost forwards its root, so forwarding a repost
                // never chains reposts.
                DiaryBean original = diary.getCreateType() == null || diary.getCreateType() == 0 || diary.getRootDiary() == null
                        ? diary : diary.getRootDiary();
                Intent intent = new Intent(activity, PostDiaryActivity.class);
                intent.putExtra("isForward", true);
                intent.putExtra("forwardId", original.getId());
                intent.putExtra("forwardContent", original.getContent());
                intent.putExtra("forwardUsername", original.getUserName());
                List<String> imgUrls = original.getImgUrls();
                // The preview is the first image, or the author's avatar when there is none.
                intent.putExtra("forwardImg", imgUrls != null && imgUrls.size() > 0 ? imgUrls.get(0) : original.getUserAvatarUrl());
                activity.startActivity(intent);
            }

            @Override
            public void onFriendSelected(String friendId) {
                // 105 sends to a friend and 205 to a group, with the id the sheet chose.
                sendShare(socketClient, 105, friendId, diary);
            }

            @Override
            public void onGroupSelected(String groupId) {
                sendShare(socketClient, 205, groupId, diary);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }

    public static void sendShare(SocketClient socketClient, int type, String toId, DiaryBean diary) {
        // The first image, or null, which leaves diaryImg out of the message.
        List<String> imgUrls = diary.getImgUrls();
        sendShare(socketClient, type, toId, diary.getId(), diary.getUserAvatarUrl(), diary.getUserName(),
                diary.getContent(), imgUrls != null && imgUrls.size() > 0 ? imgUrls.get(0) : null);
    }

    /**
     * The share message of the chat: type 105 to a friend, 205 to a group; contentId is the
     * diary's id, and the extras give its preview.
     */
    public static void sendShare(SocketClient socketClient, int type, String toId, int contentId, String avatar,
                                 String name, String content, String img) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("connectType", "app");
            json.put("message", "[分享日记]");
            json.put("fromUserId", currentUserId());
            json.put("toId", toId);
            json.put("contentId", contentId);
            JSONObject extras = new JSONObject();
            extras.put("avatar", avatar);
            extras.put("name", name);
            extras.put("diaryContent", content);
            if (img != null) {
                extras.put("diaryImg", img);
            }
            // The sender's own avatar and name come from preferences, defaulting to an empty
            // string.
            extras.put("fromAvatar", SharedPreUtil.getInstance().getPreferences().getString("avatarUrl", ""));
            extras.put("fromName", SharedPreUtil.getInstance().getPreferences().getString("username", ""));
            json.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent only over an open socket; otherwise the message is dropped without notice.
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.send(json.toString());
        }
    }

    @Override
    public int getItemCount() {
        return diaries.size();
    }

    /**
     * Looks up every child view once per holder, so binding does no searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView advertView;
        public final View diaryLayout;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;
        public final TextView topicView;
        public final ImageView deleteView;
        public final SwipeRecyclerView imageList;
        public final List<String> imageUrls = new ArrayList<>();
        public DiaryImgAdapter imageAdapter;
        public final ImageView zanView;
        public final TextView zanCountView;
        public final View commentView;
        public final TextView commentCountView;
        public final View shareView;
        public final TextView forwardCountView;

        ViewHolder(View itemView) {
            super(itemView);
            advertView = itemView.findViewById(R.id.iv_advert);
            diaryLayout = itemView.findViewById(R.id.layout_diary);
            avatarView = itemView.findViewById(R.id.iv_head_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            topicView = itemView.findViewById(R.id.tv_tag);
            deleteView = itemView.findViewById(R.id.iv_chat);
            imageList = itemView.findViewById(R.id.rv_img);
            zanView = itemView.findViewById(R.id.iv_thumbnail);
            zanCountView = itemView.findViewById(R.id.tv_thumb_number);
            commentView = itemView.findViewById(R.id.iv_comments);
            commentCountView = itemView.findViewById(R.id.tv_comment_number);
            shareView = itemView.findViewById(R.id.iv_forward);
            forwardCountView = itemView.findViewById(R.id.tv_forward_number);
        }
    }
}
