/*
 * Binds each DiaryReplyRows of a diary's comment list into a row and wires its taps. The avatar
 * opens the author's profile, the text or an inner reply opens a reply dialog, the like icon sends
 * and flips the like, share opens the diary's share dialog, and delete asks first, then removes
 * the row once the backend answers code 0. Every change edits the shared list or its beans in
 * place and then notifies the row, found again by bean because positions shift after removals.
 * setDiary and setSocketClient must be called before share does anything, and the count listener
 * hears only about posted replies.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.diary.activity.DiaryCommentReplyDetailActivity;
import com.sd.tongzhuo.diary.activity.DiaryDetailActivity;
import com.sd.tongzhuo.diary.adapter.DiaryAdapter;
import com.sd.tongzhuo.diary.bean.CommentBean;
import com.sd.tongzhuo.diary.bean.CommentResponse;
import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.diary.bean.DiaryReplyRows;
import com.sd.tongzhuo.diary.bean.InnerDiaryReplyBean;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.live.socket.SocketClient;
import com.sd.tongzhuo.user.activity.PersonalInfoActivity;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;
import com.sd.tongzhuo.widgets.DiaryCommentsView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments under a diary, each with its first replies ("view all" opens the comment's
 * replies), a like, a reply box for the comment (type 2) or for one of its replies (type 3), and
 * for one's own comment a delete.
 */
public class DiaryCommentAdapter extends RecyclerView.Adapter<DiaryCommentAdapter.ViewHolder> {

    public interface OnCommentCountChangedListener {
        void onCountChanged();
    }

    public final DiaryDetailActivity activity;
    public final List<DiaryReplyRows> comments;
    /**
     * Told after a reply is posted; may stay null, which is checked before use.
     */
    public OnCommentCountChangedListener onCountChangedListener;
    /**
     * Null until setDiary is called; share taps do nothing while it is null.
     */
    public DiaryBean diary;
    public SocketClient socketClient;

    public DiaryCommentAdapter(DiaryDetailActivity activity, List<DiaryReplyRows> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    public void setOnCountChangedListener(OnCommentCountChangedListener onCountChangedListener) {
        this.onCountChangedListener = onCountChangedListener;
    }

    public void setDiary(DiaryBean diary) {
        this.diary = diary;
    }

    public void setSocketClient(SocketClient socketClient) {
        this.socketClient = socketClient;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_diary_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DiaryReplyRows comment = comments.get(position);
        Glide.with(activity).load(comment.getUserAvatarUrl()).into(holder.avatarView);
        holder.avatarView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(activity, PersonalInfoActivity.class);
                intent.putExtra("userId", comment.getUserId());
                activity.startActivity(intent);
            }
        });
        // Shows the name followed by the author's current learning target in full-width
        // parentheses; name A with target B reads "A（B）".
        holder.nameView.setText(comment.getUserName() + "（" + comment.getUserCurrentLearnTargetName() + "）");
        holder.timeView.setText(comment.getCreateTime());
        holder.contentView.setText(comment.getCommentContent());
        holder.contentView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // A tap on the comment text replies to the comment's author with type 2.
                showReplyDialog(holder, comment, comment.getUserName(), comment.getUserId(), 2);
            }
        });
        // The icon and count come from the bean, so they change only after toggleZan edits it and
        // the row is rebound.
        holder.zanView.setImageResource(comment.isZan() ? R.mipmap.ic_support_2 : R.mipmap.ic_support_1);
        holder.zanCountView.setText(DiaryAdapter.countText(comment.getZanCommentCount()));
        holder.zanView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                toggleZan(comment);
                // The row is found again by bean, not by the bound position, which may have
                // shifted since binding.
                notifyItemChanged(comments.indexOf(comment));
            }
        });
        holder.shareView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (diary != null) {
                    DiaryAdapter.showShareDialog(activity, diary, null, socketClient);
                }
            }
        });
        // Delete shows only when the author id is present and equals the signed-in user's id.
        holder.deleteView.setVisibility(comment.getUserId() != null && comment.getUserId() == DiaryAdapter.currentUserId()
                ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                confirmDeleteComment(activity, comment.getId(), new Runnable() {
                    @Override
                    public void run() {
                        // The index is taken before removal so the adapter is told which slot the
                        // row occupied.
                        int index = comments.indexOf(comment);
                        comments.remove(comment);
                        notifyItemRemoved(index);
                    }
                });
            }
        });
        // A missing reply page shows as no replies and a total of 0.
        InnerDiaryReplyBean replies = comment.getInnerDiaryReplyListPage();
        holder.repliesView.setFromCommentDetail(true);
        holder.repliesView.setCommentBeanList(replies == null ? null : replies.getRows());
        holder.repliesView.setTotalCommentCount(replies == null ? 0 : replies.getTotal());
        holder.repliesView.setContentClickListener(new DiaryCommentsView.ContentClickListener() {
            @Override
            public void onCommentsClick() {
                Intent intent = new Intent(activity, DiaryCommentReplyDetailActivity.class);
                intent.putExtra("commentId", comment.getId());
                activity.startActivity(intent);
            }

            @Override
            public void onCommentClick(CommentBean bean) {
                // Replying to an inner reply addresses that reply's user with type 3, but the new
                // reply still goes under this comment's id.
                showReplyDialog(holder, comment, bean.getReplyUserName(), bean.getReplyUserId(), 3);
            }
        });
        // Runs after all setters so the view renders this row's replies, total and listener
        // together.
        holder.repliesView.refreshComments();
    }

    /**
     * Sends the current like state before flipping it, then changes the bean at once without
     * waiting for any result. For example, a liked comment with 5 likes becomes unliked with 4,
     * and a null count is treated as 0.
     */
    public final void toggleZan(DiaryReplyRows comment) {
        boolean zan = comment.isZan();
        int count = comment.getZanCommentCount() == null ? 0 : comment.getZanCommentCount();
        DiaryAdapter.sendZan(activity, zan, comment.getId(), comment.getUserId(), 3);
        comment.setZan(!zan);
        comment.setZanCommentCount(zan ? count - 1 : count + 1);
    }

    public final void showReplyDialog(final ViewHolder holder, final DiaryReplyRows comment, String toName,
                                      final Long toUserId, final int type) {
        // The dialog title is the reply prefix followed by the target's name, and the comment id,
        // target user and type go along with the post.
        DiaryAdapter.showCommentDialog(activity, "回复 " + toName, comment.getId(), toUserId, type, new DiaryAdapter.OnCommentPosted() {
            @Override
            public void onPosted(CommentBean reply) {
                // The posted reply is appended to the bean instead of reloading the list; then the
                // row is redrawn and the count listener is told.
                addReply(comment, reply);
                notifyItemChanged(comments.indexOf(comment));
                if (onCountChangedListener != null) {
                    onCountChangedListener.onCountChanged();
                }
            }
        });
    }

    /** Deletes a comment or reply after asking; onDeleted runs when the backend agreed. */
    public static void confirmDeleteComment(final Context context, final int commentId, final Runnable onDeleted) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context, R.style.commonDialog);
        dialog.setContent("确定删除这条评论吗？");
        dialog.setConfirmListener(new CommonConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                ApiClient.getInstance().create(DiaryApi.class).deleteComment(commentId).enqueue(new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                        // Only a body with code 0 counts as deleted; an empty body, another code
                        // or a network failure leave the list untouched and show the same failure
                        // toast.
                        if (response.body() != null && response.body().getCode() == 0) {
                            onDeleted.run();
                        } else {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Creates the reply page and its row list when missing, so the first reply to a comment
     * without replies still lands. The total grows by one; 2 shown of 7 becomes 3 of 8.
     */
    public static void addReply(DiaryReplyRows comment, CommentBean reply) {
        InnerDiaryReplyBean replies = comment.getInnerDiaryReplyListPage();
        if (replies == null) {
            replies = new InnerDiaryReplyBean();
            comment.setInnerDiaryReplyListPage(replies);
        }
        if (replies.getRows() == null) {
            replies.setRows(new ArrayList<CommentBean>());
        }
        replies.getRows().add(reply);
        replies.setTotal(replies.getTotal() + 1);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Finds every view of a row once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;
        public final ImageView zanView;
        public final TextView zanCountView;
        public final View shareView;
        public final View deleteView;
        public final DiaryCommentsView repliesView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            zanView = itemView.findViewById(R.id.iv_zan);
            zanCountView = itemView.findViewById(R.id.tv_zan_count);
            shareView = itemView.findViewById(R.id.iv_share);
            deleteView = itemView.findViewById(R.id.tv_delete);
            repliesView = itemView.findViewById(R.id.comments_view);
        }
    }
}
