/*
 * Binds the caller's list of groups into item_user_group cards; each bind sets the avatar, name
 * and detail text and gives the card a click listener that opens the group through
 * GroupHeaderAdapter.openGroup, using the membership flag, type and id stored on that group.
 */
package app.main.core.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.group.adapter.GroupHeaderAdapter;
import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.user.bean.UserGroupBean;

import java.util.List;

/** The groups a user is in, as cards of a grid: avatar, name, kind and size; a card opens its group. */
public class UserGroupAdapter extends RecyclerView.Adapter<UserGroupAdapter.ViewHolder> {
    private final Context context;
    /**
     * The list is the caller's own, not a copy, so changes appear only after a notify.
     */
    private final List<UserGroupBean> groups;

    public UserGroupAdapter(Context context, List<UserGroupBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false lets the card take the grid's layout params while
        // RecyclerView does the attaching.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserGroupBean group = groups.get(position);
        Glide.with(context).load(group.getAvatarFile()).into(holder.avatarView);
        holder.nameView.setText(group.getGroupName());
        // The detail joins the group's type name, a middle dot and the member count followed by
        // its unit, such as the type name, a dot and 12 with the unit.
        holder.detailView.setText(group.getGroupTypeName() + " · " + group.getGroupUserCount() + "人");
        // A new listener is set on every bind and replaces the previous one, so a recycled card
        // opens the group it was bound to last.
        holder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The context must be an Activity, as the cast requires; the card's membership
                // flag decides which group screen openGroup is given.
                GroupHeaderAdapter.openGroup((Activity) context, group.isGroupMember(), group.getType(), group.getGroupId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no cards; the list must not be null.
        return groups.size();
    }

    /**
     * The three views are looked up once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView detailView;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
