/*
 * Binds each SocketMessage of a caller-owned list to one row layout that holds both avatar slots,
 * choosing side, avatar and whether to show a diary share block from the message alone. Every bind
 * sets all the visibilities it uses, so a recycled row never keeps the previous message's layout.
 * The list is read live, so the caller must notify the adapter after changing it.
 */
package com.sd.tongzhuo.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.activity.DiaryDetailActivity;
import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.live.bean.SocketMessageExtras;

import java.util.List;

/**
 * The messages of a chat: one's own (direction 1) on the right, the other's (2) on the left, each
 * with the sender's avatar. A shared diary (type 105) shows its author and text, and opens it.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied; its size and contents are read at bind time.
     */
    public final List<SocketMessage> messages;
    public final Context context;

    public ChatAdapter(List<SocketMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SocketMessage message = messages.get(position);
        // Any direction other than 1, not just 2, is drawn as the peer's.
        boolean own = message.messageDirection == 1;
        SocketMessageExtras extras = message.getExtras();
        // Without extras the avatar model is null; the message text still shows.
        String avatar = extras == null ? null : extras.getFromAvatar();
        ImageView avatarView = own ? holder.ownAvatarView : holder.peerAvatarView;
        // INVISIBLE rather than GONE keeps the unused slot's width, so bubbles on both sides are
        // inset equally.
        holder.ownAvatarView.setVisibility(own ? View.VISIBLE : View.INVISIBLE);
        holder.peerAvatarView.setVisibility(own ? View.INVISIBLE : View.VISIBLE);
        Glide.with(context).load(avatar).into(avatarView);
        holder.row.setGravity(own ? Gravity.END : Gravity.START);
        holder.messageView.setText(message.getMessage());
        // Both conditions are needed because the share text is built from extras; a type "105"
        // message without them shows as plain text only.
        boolean diaryShare = "105".equals(message.getType()) && extras != null;
        holder.shareView.setVisibility(diaryShare ? View.VISIBLE : View.GONE);
        if (diaryShare) {
            holder.shareView.setText(extras.getName() + "：" + extras.getDiaryContent());
            // The listener is set only on shown share views; a hidden one may keep an old listener
            // from recycling, but a GONE view gets no clicks.
            holder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no contentId the tap does nothing; otherwise the text is parsed to the
                    // int diaryId the detail screen receives.
                    if (!TextUtils.isEmpty(message.getContentId())) {
                        Intent intent = new Intent(context, DiaryDetailActivity.class);
                        intent.putExtra("diaryId", Integer.parseInt(message.getContentId()));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout row;
        public final ImageView peerAvatarView;
        public final ImageView ownAvatarView;
        public final TextView messageView;
        public final TextView shareView;

        ViewHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.layout_bubble);
            peerAvatarView = itemView.findViewById(R.id.iv_peer_avatar);
            ownAvatarView = itemView.findViewById(R.id.iv_own_avatar);
            messageView = itemView.findViewById(R.id.tv_message);
            shareView = itemView.findViewById(R.id.tv_share);
        }
    }
}
