/*
 * Shows friends as checkable rows, with one SparseBooleanArray of marks shared by clicks and
 * binding. A click flips the mark at the row's current position, re-binds that row and passes the
 * whole array to the listener; binding reads the same array to set the CheckBox. The friends list
 * is kept by reference and never changed here.
 */
package c.app.core.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.follow.bean.FriendBean;

import java.util.List;

/**
 * Friends to pick for a new group, A–Z: a letter heads the first friend of each letter, and a tap
 * checks or unchecks a friend. The listener gets the checked states keyed by list position.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {

    public interface OnItemCheckedListener {
        void onItemChecked(SparseBooleanArray checkStates);
    }

    public final Context context;
    public final List<FriendBean> friends;
    /**
     * Keyed by adapter position, not by friend: a key never set reads false, and marks stay with
     * their positions if the list is reordered.
     */
    public final SparseBooleanArray checkStates = new SparseBooleanArray();
    public OnItemCheckedListener onItemCheckedListener;

    public FriendAdapter(Context context, List<FriendBean> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_friend, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens rather than captured at creation, because one holder
                // is reused for other rows as the list scrolls.
                int position = holder.getAdapterPosition();
                // Flips the mark: an unset position 3 reads false and becomes true, and a second
                // tap stores false, leaving the key in the array.
                checkStates.put(position, !checkStates.get(position));
                notifyItemChanged(position);
                if (onItemCheckedListener != null) {
                    // The listener gets the adapter's own array, not a snapshot, so any edit it
                    // makes changes what rows show on their next bind.
                    onItemCheckedListener.onItemChecked(checkStates);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FriendBean friend = friends.get(position);
        String letter = friend.getFirstLetter();
        // An empty or null letter hides the header, so only rows that carry a letter show one.
        holder.letterView.setVisibility(TextUtils.isEmpty(letter) ? View.GONE : View.VISIBLE);
        holder.letterView.setText(letter);
        Glide.with(context).load(friend.getFriendsUserAvatar()).into(holder.avatarView);
        holder.nameView.setText(friend.getFriendsUserNickName());
        // Set on every bind so a recycled row never keeps the check of the row it showed before.
        holder.checkBox.setChecked(checkStates.get(position));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView letterView;
        public final ImageView avatarView;
        public final TextView nameView;
        public final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.tv_letter);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_checked);
        }
    }
}
