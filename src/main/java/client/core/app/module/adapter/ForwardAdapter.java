/*
 * Maps each repost item to the three strings UserRowAdapter asks for: the sender's avatar, the
 * sender's name and a detail text.
 */
package client.core.app.module.adapter;

import android.content.Context;

import com.sd.tongzhuo.message.bean.MessageForwardBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

/** Reposts of the user's diaries: who, their words, and the diary reposted. */
public class ForwardAdapter extends UserRowAdapter<MessageForwardBean> {

    public ForwardAdapter(Context context, List<MessageForwardBean> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(MessageForwardBean item) {
        return item.getFromUserAvatarUrl();
    }

    @Override
    public String nameOf(MessageForwardBean item) {
        return item.getFromUserName();
    }

    @Override
    public String detailOf(MessageForwardBean item) {
        // Detail is two lines: the repost message, then a fixed label and the reposted diary text;
        // a null part shows as the text null.
        return item.getForwardMessage() + "\n转发：" + item.getTargetContent();
    }
}
