/*
 * Feeds UserRowAdapter the avatar URL, name and current learn target of each BlackBean, so the
 * shared row layout can draw a list of blocked users.
 */
package common.core.app.user.adapter;

import android.content.Context;

import com.sd.tongzhuo.user.bean.BlackBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

public class BlackListAdapter extends UserRowAdapter<BlackBean> {
    public long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public BlackListAdapter(Context context, List<BlackBean> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(BlackBean item) {
        return item.getAvatarUrl();
    }

    @Override
    public String nameOf(BlackBean item) {
        return item.getName();
    }

    @Override
    public String detailOf(BlackBean item) {
        // A missing learn target becomes an empty string, so the detail line never receives null.
        return item.getCurrentLearnTargetName() == null ? "" : item.getCurrentLearnTargetName();
    }
}
