/*
 * Binds check-in groups into the row holder borrowed from GroupHeaderAdapter and routes clicks
 * through its openGroup helper with the check-in member and guest screens. Sharing that holder
 * means item_daka_group must contain the same three view ids as the header row.
 */
package com.app.base.group.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.group.activity.DakaGroupGuestActivity;
import com.sd.tongzhuo.group.activity.DakaGroupMemActivity;
import com.sd.tongzhuo.group.bean.DakaGroupInfo;
import com.sd.tongzhuo.listener.SafeClickListener;

import java.util.List;

/**
 * The groups tab's check-in groups: name, daily hours and members; a group opens its member
 * screen for a member, else its guest screen.
 */
public class DakaGroupAdapter extends RecyclerView.Adapter<GroupHeaderAdapter.ViewHolder> {

    public final Activity activity;
    public final List<DakaGroupInfo> groups;

    public DakaGroupAdapter(Activity activity, List<DakaGroupInfo> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @NonNull
    @Override
    public GroupHeaderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If item_daka_group lacked iv_group_avatar, tv_group_name or tv_group_count, the holder's
        // findViewById would yield null and binding would throw.
        return new GroupHeaderAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_daka_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHeaderAdapter.ViewHolder holder, int position) {
        final DakaGroupInfo group = groups.get(position);
        Glide.with(activity).load(group.getAvatarFile()).into(holder.avatarView);
        holder.nameView.setText(group.getGroupName());
        // For 2 hours and 15 members this reads 每天2小时 · 15人; the numbers are joined as plain text
        // with no formatting.
        holder.countView.setText("每天" + group.getLearningDuration() + "小时 · " + group.getGroupUserCount() + "人");
        // A new listener per bind captures this row's group, so a recycled row opens the group it
        // currently shows.
        holder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Passes the check-in screens directly, so only the group's member flag decides
                // between member and guest view.
                GroupHeaderAdapter.openGroup(activity, group.isMember(), DakaGroupMemActivity.class, DakaGroupGuestActivity.class,
                        group.getGroupId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
