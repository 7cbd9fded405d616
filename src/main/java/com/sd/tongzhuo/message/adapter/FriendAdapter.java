/*
 * Shows one row per friend request with the avatar, the nickname, the request text and an action
 * label chosen from the item's status and direction. Only a row whose status is not 1 and whose
 * direction is not 2 gets a tap handler. Tapping calls accept, which sends addFriend for the
 * signed-in user. On a code of 0 it marks the item status 1 and redraws, so the label turns to the
 * added state. The adapter keeps the caller's list and changes its items in place.
 */
package com.sd.tongzhuo.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.api.LiveService;
import com.sd.tongzhuo.message.bean.MessageApplyFriendBean;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.SharedPreUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Friend requests: a request received (direction 1) and still open (status 0) is accepted by
 * asking back, as a user's page asks; one sent waits for the other.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {
    /**
     * Used to inflate rows, to load avatars through Glide and to show the failure toasts.
     */
    private final Context context;
    private final List<MessageApplyFriendBean> items;

    public FriendAdapter(Context context, List<MessageApplyFriendBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessageApplyFriendBean item = items.get(position);
        Glide.with(context).load(item.getFriendsUserAvatar()).into(holder.avatarView);
        holder.nameView.setText(item.getFriendsUserNickName());
        holder.contentView.setText(item.getApplyContent());
        // Rows are recycled, so the listener of an earlier item is cleared before any branch runs;
        // only the accept branch sets a new one.
        holder.actionView.setOnClickListener(null);
        // Order matters here: status 1 wins over direction, so an accepted request shows the added
        // label even when its direction is 2. Any other pair, such as direction 1 with status 0,
        // shows the accept button.
        if (item.getStatus() == 1) {
            holder.actionView.setText("已添加");
        } else if (item.getDirection() == 2) {
            holder.actionView.setText("等待验证");
        } else {
            holder.actionView.setText("同意");
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is the one bound at this position. Each rebind replaces or clears
                    // the listener, so a tap never acts on an item the row no longer shows.
                    accept(item);
                }
            });
        }
    }

    public final void accept(final MessageApplyFriendBean item) {
        // A user id that was never saved reads as -1 and is sent as it is.
        long userId = SharedPreUtil.getInstance().getPreferences().getLong("pOCXx_uid", -1);
        // Sends the signed-in user id, the requester's id, an empty text and the value 3. Retrofit
        // runs the call off the main thread and delivers the callbacks back on it.
        ApiClient.getInstance().create(LiveService.class).addFriend(userId, item.getFriendsUserId(), "", 3)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        LinkedTreeMap body = (LinkedTreeMap) response.body();
                        // An untyped Gson body holds numbers as Double, so a code of 0 reads back
                        // as the text 0.0. Any other code, or an empty body, counts as failure.
                        if (body != null && body.get("code").toString().equals("0.0")) {
                            // Changes the shared list item itself, so the next bind takes the
                            // status 1 branch and the button goes away.
                            item.setStatus(1);
                            // Redraws every row, not only this one, because the item's position is
                            // not kept here.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "添加道友失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // Network and parse errors give the same toast as a refused request; the
                        // item stays unchanged and can be tapped again.
                        Toast.makeText(context, "添加道友失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView actionView;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            actionView = itemView.findViewById(R.id.tv_action);
        }
    }
}
