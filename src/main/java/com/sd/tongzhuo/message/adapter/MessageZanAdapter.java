/*
 * Supplies the shared UserRowAdapter with the three texts of each like row. The avatar comes from
 * the item's getImgUrls value, the name from getZanUserName, and the detail line is the liked
 * content after a fixed "liked" prefix.
 */
package com.sd.tongzhuo.message.adapter;

import android.content.Context;

import com.sd.tongzhuo.message.bean.MessageZanBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

/** Likes of the user's diaries and comments: who, and what they liked. */
public class MessageZanAdapter extends UserRowAdapter<MessageZanBean> {

    public MessageZanAdapter(Context context, List<MessageZanBean> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(MessageZanBean item) {
        return item.getImgUrls();
    }

    @Override
    public String nameOf(MessageZanBean item) {
        return item.getZanUserName();
    }

    @Override
    public String detailOf(MessageZanBean item) {
        return "赞了：" + item.getZanedContent();
    }
}
