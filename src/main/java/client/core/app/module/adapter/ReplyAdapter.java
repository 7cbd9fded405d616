/*
 * Maps each reply item to the three strings UserRowAdapter asks for: the replier's avatar, the
 * replier's name and a detail text.
 */
package client.core.app.module.adapter;

import android.content.Context;

import com.sd.tongzhuo.message.bean.MessageReplyBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

/** Comments and replies to the user: who wrote, what, and to which of the user's words. */
public class ReplyAdapter extends UserRowAdapter<MessageReplyBean> {

    public ReplyAdapter(Context context, List<MessageReplyBean> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(MessageReplyBean item) {
        return item.getReplyUserAvatarUrl();
    }

    @Override
    public String nameOf(MessageReplyBean item) {
        return item.getReplyUserName();
    }

    @Override
    public String detailOf(MessageReplyBean item) {
        // Detail is two lines: the reply, then a fixed label and the text replied to; a null part
        // shows as the text null.
        return item.getReplyContent() + "\n回复：" + item.getReplyedContent();
    }
}
