/*
 * Supplies the avatar, nickname and detail text of each FriendBean row to the shared
 * UserRowAdapter, which does the inflating and binding.
 */
package com.app.common.user.adapter;

import android.content.Context;

import com.sd.tongzhuo.follow.bean.FriendBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

public class FriendListAdapter extends UserRowAdapter<FriendBean> {
    public long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public FriendListAdapter(Context context, List<FriendBean> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(FriendBean item) {
        return item.getFriendsUserAvatar();
    }

    @Override
    public String nameOf(FriendBean item) {
        return item.getFriendsUserNickName();
    }

    @Override
    public String detailOf(FriendBean item) {
        // When getFriendsUserZhiye is null the detail falls back to the empty string, so the row
        // is never handed null text.
        return item.getFriendsUserZhiye() == null ? "" : item.getFriendsUserZhiye();
    }
}
