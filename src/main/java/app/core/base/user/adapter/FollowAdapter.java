/*
 * Fills each followed-user row by overriding UserRowAdapter's three accessors, which read the
 * avatar, nickname and occupation fields of a FollowBean.
 */
package app.core.base.user.adapter;

import android.content.Context;

import com.sd.tongzhuo.user.bean.FollowBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

public class FollowAdapter extends UserRowAdapter<FollowBean> {

    public FollowAdapter(Context context, List<FollowBean> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(FollowBean item) {
        return item.getFollowUserAvatar();
    }

    @Override
    public String nameOf(FollowBean item) {
        return item.getFollowUserNickName();
    }

    @Override
    public String detailOf(FollowBean item) {
        // A null occupation turns into an empty string, so callers never receive null for the
        // detail.
        return item.getFollowUserZhiye() == null ? "" : item.getFollowUserZhiye();
    }
}
