/*
 * Binds CommentBean replies into DiaryCommentAdapter's comment row and wires each row's taps. The
 * avatar opens the writer's profile, the text opens an action sheet, and share opens a picker that
 * sends through the SocketClient. The replies list is changed in place when a reply is posted or
 * deleted, each time with the matching notify call, and the header listener is told of every new
 * reply.
 */
package com.app.core.diary.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.core.app.ui.adapter.DiaryCommentAdapter;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.activity.DiaryCommentReplyDetailActivity;
import com.sd.tongzhuo.diary.adapter.DiaryAdapter;
import com.sd.tongzhuo.diary.bean.CommentBean;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.widgets.DiaryReplyBottomFuncDialog;
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import java.util.List;

/**
 * The replies under one comment. Tapping a reply offers to answer its writer (type 3, under the
 * same comment; the new reply goes to the top), copy or delete it. A reply can be sent to a
 * friend or a group.
 */
public class DiaryReplyAdapter extends RecyclerView.Adapter<DiaryCommentAdapter.ViewHolder> {

    /**
     * Called only after a newly posted reply has been inserted at the top; deletions do not call
     * it.
     */
    public interface HeaderUpdateListener {
        void onReplyAdded();
    }

    /**
     * This is the same list object the caller passed in. This adapter adds to it and removes from
     * it, so the caller sees those changes too.
     */
    public final List<CommentBean> replies;
    public final DiaryCommentReplyDetailActivity activity;
    public HeaderUpdateListener headerUpdateListener;
    /**
     * Read only by share sends, where it is passed as is to DiaryAdapter.sendShare, so it must be
     * set before a share target is picked.
     */
    public SocketClient socketClient;

    public DiaryReplyAdapter(List<CommentBean> replies, DiaryCommentReplyDetailActivity activity) {
        this.replies = replies;
        this.activity = activity;
    }

    public void setHeaderUpdateListener(HeaderUpdateListener headerUpdateListener) {
        this.headerUpdateListener = headerUpdateListener;
    }

    public void setSocketClient(SocketClient socketClient) {
        this.socketClient = socketClient;
    }

    @NonNull
    @Override
    public DiaryCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the comment row layout and DiaryCommentAdapter's holder; onBindViewHolder then
        // hides the parts a reply does not use.
        return new DiaryCommentAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_diary_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiaryCommentAdapter.ViewHolder holder, int position) {
        // Each bind installs fresh listeners that capture this reply, so a recycled holder never
        // acts on the item it showed before.
        final CommentBean reply = replies.get(position);
        Glide.with(activity).load(reply.getReplyUserAvatarUrl()).into(holder.avatarView);
        holder.avatarView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(activity, PersonalInfoActivity.class);
                // The writer's id goes under the "userId" extra, not the id of the reply itself.
                intent.putExtra("userId", reply.getReplyUserId());
                activity.startActivity(intent);
            }
        });
        holder.nameView.setText(reply.getReplyUserName());
        holder.timeView.setText(reply.getCreateTime());
        // For type 3 with a known target, target name A and content x show as "回复 A：x". A null
        // type, any other type, or a null target name shows the bare content.
        holder.contentView.setText(reply.getType() != null && reply.getType() == 3 && reply.getReplyedUserName() != null
                ? "回复 " + reply.getReplyedUserName() + "：" + reply.getReplyContent() : reply.getReplyContent());
        holder.contentView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showActions(reply);
            }
        });
        // The zan, zan-count and replies views are hidden in reply rows; only the share view keeps
        // a listener.
        holder.zanView.setVisibility(View.GONE);
        holder.zanCountView.setVisibility(View.GONE);
        holder.repliesView.setVisibility(View.GONE);
        holder.shareView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showShareDialog(reply);
            }
        });
    }

    /**
     * A reply's actions: answer it, copy its text, or delete it (the backend refuses to delete
     * another's reply).
     */
    public final void showActions(final CommentBean reply) {
        final DiaryReplyBottomFuncDialog dialog = new DiaryReplyBottomFuncDialog();
        dialog.setComment(reply);
        dialog.setActionListener(new DiaryReplyBottomFuncDialog.ReplyActionListener() {
            @Override
            public void onReply() {
                // The sheet is dismissed first so the reply dialog does not open on top of it.
                dialog.dismiss();
                showReplyDialog(reply);
            }

            @Override
            public void onCopy() {
                // Copies only the reply text, under the clip label "reply", without the "回复 A："
                // prefix shown in the row.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("reply", reply.getReplyContent()));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onDelete() {
                dialog.dismiss();
                // Confirmation and the delete request are left to DiaryCommentAdapter. This
                // Runnable only updates the local list, and only when it is run.
                DiaryCommentAdapter.confirmDeleteComment(activity, reply.getId(), new Runnable() {
                    @Override
                    public void run() {
                        // indexOf is taken before remove, because the reply can no longer be found
                        // once it is gone. For example, a reply at index 2 is removed and row 2
                        // animates out.
                        int index = replies.indexOf(reply);
                        replies.remove(reply);
                        notifyItemRemoved(index);
                    }
                });
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "DiaryReplyBottomFuncDialog");
    }

    public final void showShareDialog(final CommentBean reply) {
        DiaryShareBottomFuncDialog dialog = new DiaryShareBottomFuncDialog();
        // The reply is passed as the share payload along with the value 3, and the middle argument
        // is null.
        dialog.setShareTarget(3, null, reply);
        dialog.setListener(new DiaryShareBottomFuncDialog.DiaryShareListener() {
            @Override
            public void onGroupSelected(String groupId) {
                // Group picks send with 205 and friend picks with 105. The chosen id is passed
                // through unchanged as the destination.
                send(205, groupId);
            }

            @Override
            public void onFriendSelected(String friendId) {
                send(105, friendId);
            }

            // Closing the picker without a choice sends nothing.
            @Override
            public void onClose() {
            }

            // Shared by both picks: the share carries the reply's diary id, the writer's avatar
            // and name, and the reply text.
            public void send(int type, String toId) {
                DiaryAdapter.sendShare(socketClient, type, toId, reply.getDiaryId(), reply.getReplyUserAvatarUrl(),
                        reply.getReplyUserName(), reply.getReplyContent(), null);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }

    public final void showReplyDialog(final CommentBean reply) {
        // Posts under the page's comment (activity.commentId), addressed to this reply's writer
        // with type 3, the same type the row shows with the "回复" prefix.
        DiaryAdapter.showCommentDialog(activity, "回复 " + reply.getReplyUserName(), activity.commentId, reply.getReplyUserId(), 3,
                new DiaryAdapter.OnCommentPosted() {
                    @Override
                    public void onPosted(CommentBean posted) {
                        // The posted reply goes to index 0, and notifyItemInserted(0) animates it
                        // in without a full rebind; after that, the header listener is told if one
                        // is set.
                        replies.add(0, posted);
                        notifyItemInserted(0);
                        if (headerUpdateListener != null) {
                            headerUpdateListener.onReplyAdded();
                        }
                    }
                });
    }

    /**
     * Counts the live replies list, so it already reflects every insert and removal made above.
     */
    @Override
    public int getItemCount() {
        return replies.size();
    }
}
