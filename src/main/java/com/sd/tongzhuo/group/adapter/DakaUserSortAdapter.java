/*
 * Supplies UserRowAdapter with the three texts of a member row: the avatar URL, a name prefixed by
 * the member's order, and a count of study days.
 */
package com.sd.tongzhuo.group.adapter;

import android.content.Context;

import com.sd.tongzhuo.group.bean.DakaUserSortBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

/**
 * A check-in group's members ranked by their days of check-in.
 */
public class DakaUserSortAdapter extends UserRowAdapter<DakaUserSortBean> {

    public DakaUserSortAdapter(List<DakaUserSortBean> items, Context context) {
        super(context, items);
    }

    @Override
    public String avatarOf(DakaUserSortBean item) {
        return item.getAvatarUrl();
    }

    @Override
    public String nameOf(DakaUserSortBean item) {
        // For example, order 3 and nickname abc give "3. abc".
        return item.getMemberOrder() + ". " + item.getGroupNickName();
    }

    @Override
    public String detailOf(DakaUserSortBean item) {
        // For example, 12 study days give "坚持12天".
        return "坚持" + item.getStudyDays() + "天";
    }
}
