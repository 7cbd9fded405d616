/*
 * Fills each fan row by overriding UserRowAdapter's three accessors, which read the avatar,
 * nickname and occupation fields of a FansBean.
 */
package app.core.base.user.adapter;

import android.content.Context;

import com.sd.tongzhuo.user.bean.FansBean;
import com.sd.tongzhuo.widgets.UserRowAdapter;

import java.util.List;

public class FansAdapter extends UserRowAdapter<FansBean> {

    public FansAdapter(Context context, List<FansBean> items) {
        super(context, items);
    }

    @Override
    public String avatarOf(FansBean item) {
        return item.getFansUserAvatar();
    }

    @Override
    public String nameOf(FansBean item) {
        return item.getFansUserNickName();
    }

    @Override
    public String detailOf(FansBean item) {
        // A missing occupation becomes an empty string, so the detail text is never null.
        return item.getFansUserZhiye() == null ? "" : item.getFansUserZhiye();
    }
}
