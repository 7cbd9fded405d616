/*
 * Binds discussion groups into rows and owns the openGroup helpers that DakaGroupAdapter also
 * uses. Both helpers end in one route: choose the member or guest Activity, put the group id in
 * the Intent, and start it from the given activity. The type-based overload only decides which
 * pair of screens that route receives.
 */
package com.app.base.group.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.group.activity.DakaGroupGuestActivity;
import com.sd.tongzhuo.group.activity.DakaGroupMemActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupGuestActivity;
import com.sd.tongzhuo.group.activity.DiscussGroupMemActivity;
import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.listener.SafeClickListener;

import java.util.List;

/**
 * The groups tab's strip of discussion groups; a group opens its member screen for a member, else
 * its guest screen.
 */
public class GroupHeaderAdapter extends RecyclerView.Adapter<GroupHeaderAdapter.ViewHolder> {

    public final Activity activity;
    /**
     * Held by reference; counting and binding read it live, so callers must notify the adapter
     * after changing it.
     */
    public final List<GroupInfo> groups;

    public GroupHeaderAdapter(Activity activity, List<GroupInfo> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    /** Opens a group for the user: as a member or as a guest. */
    public static void openGroup(Activity activity, boolean member, Class<?> memberScreen, Class<?> guestScreen, String groupId) {
        // The caller supplies both screens; member true picks memberScreen, false picks
        // guestScreen.
        Intent intent = new Intent(activity, member ? memberScreen : guestScreen);
        // The started screen receives the id under the extra key groupId.
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /** Opens a group of a type (1 discussion, 2 check-in) as the groups tab does. */
    public static void openGroup(Activity activity, boolean member, Integer type, String groupId) {
        // The null check comes before unboxing to avoid a NullPointerException; type 1 means
        // discussion, while 2, any other value or null all go to the check-in screens.
        boolean discuss = type != null && type == 1;
        openGroup(activity, member, discuss ? DiscussGroupMemActivity.class : DakaGroupMemActivity.class,
                discuss ? DiscussGroupGuestActivity.class : DakaGroupGuestActivity.class, groupId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_group_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GroupInfo group = groups.get(position);
        Glide.with(activity).load(group.getAvatarFile()).into(holder.avatarView);
        holder.nameView.setText(group.getGroupName());
        // Shows only the member count, so 12 members becomes 12人.
        holder.countView.setText(group.getGroupUserCount() + "人");
        holder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Always the discussion screens here, whatever the group's type; only isMember
                // varies.
                openGroup(activity, group.isMember(), DiscussGroupMemActivity.class, DiscussGroupGuestActivity.class, group.getGroupId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Shared with DakaGroupAdapter, so both row layouts must hold these three ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView countView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_group_avatar);
            nameView = itemView.findViewById(R.id.tv_group_name);
            countView = itemView.findViewById(R.id.tv_group_count);
        }
    }
}
