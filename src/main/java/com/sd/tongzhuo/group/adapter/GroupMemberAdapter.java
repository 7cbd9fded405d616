/*
 * Feeds UserRowAdapter each member's avatar URL and group nickname, plus a builder mark.
 */
package com.sd.tongzhuo.group.adapter;

import android.content.Context;

import com.sd.tongzhuo.group.bean.GroupUser;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

/**
 * A group's members, by their nickname in the group; the builder is marked.
 */
public class GroupMemberAdapter extends UserRowAdapter<GroupUser> {

    public GroupMemberAdapter(List<GroupUser> items, Context context) {
        super(context, items);
    }

    @Override
    public String avatarOf(GroupUser item) {
        return item.getAvatarUrl();
    }

    @Override
    public String nameOf(GroupUser item) {
        return item.getGroupNickName();
    }

    @Override
    public String detailOf(GroupUser item) {
        // isBuilder is an Integer, so the null check comes first and unboxing cannot throw; 1
        // gives 群主, while 0 or null give an empty string.
        return item.getIsBuilder() != null && item.getIsBuilder() == 1 ? "群主" : "";
    }
}
