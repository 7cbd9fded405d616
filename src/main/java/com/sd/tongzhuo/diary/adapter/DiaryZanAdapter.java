/*
 * Supplies UserRowAdapter with the avatar, name and detail text for each user who liked a diary,
 * reading all three from one DiaryZanInfo row.
 */
package com.sd.tongzhuo.diary.adapter;

import android.content.Context;

import com.sd.tongzhuo.diary.bean.DiaryZanInfo;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

/**
 * The users who liked a diary.
 */
public class DiaryZanAdapter extends UserRowAdapter<DiaryZanInfo> {

    public DiaryZanAdapter(Context context, List<DiaryZanInfo> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(DiaryZanInfo item) {
        return item.getImgUrls();
    }

    @Override
    public String nameOf(DiaryZanInfo item) {
        return item.getZanUserName();
    }

    @Override
    public String detailOf(DiaryZanInfo item) {
        // A missing learn target name becomes an empty string, so the row never gets null as its
        // detail.
        return item.getLearnTargetName() == null ? "" : item.getLearnTargetName();
    }
}
