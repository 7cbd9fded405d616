/*
 * Builds, in code, a vertical tile for one discussion-group member. A 60dp square avatar sits on
 * top, and a 60dp-wide, single-line, bold, centred white name sits under it with a 6dp gap. The
 * setters store the URL and the name for the getters and push them into the views.
 */
package com.sd.tongzhuo.widgets;

import com.sd.tongzhuo.utils.ActivityUtil;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sd.tongzhuo.utils.DensityUtil;

import com.sd.tongzhuo.R;

public class DiscussGroupMemItemView extends LinearLayout {
    public ImageView avatarView; //头像
    public TextView nameView; //昵称

    public String avatarUrl;
    public String name;

    public DiscussGroupMemItemView(Context context) {
        this(context, null);
    }

    public DiscussGroupMemItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so initViews runs once for each instance, whichever
     * constructor is used.
     */
    public DiscussGroupMemItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        // dp2px turns 60dp into pixels, and the tile takes the same width as the avatar so the
        // name lines up under it.
        this.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        //头像
        avatarView = new ImageView(context);
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 60.0F), DensityUtil.dp2px(context, 60.0F)));
        this.addView(avatarView);

        //昵称
        nameView = new TextView(context);
        LinearLayout.LayoutParams nameLayoutParam = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParam.topMargin = DensityUtil.dp2px(context, 6.0F);
        nameView.setLayoutParams(nameLayoutParam);
        nameView.setSingleLine();
        // Long names are cut to one line, with an ellipsis at the end.
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(14);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(context.getResources().getColor(R.color.white));
        nameView.getPaint().setFakeBoldText(true);
        this.addView(nameView);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setAvatarUrl(String avatarUrl) {
        // The context must be an Activity, because it is cast before the check. The image loads
        // only when ActivityUtil.isAvailable returns true; otherwise only the URL is stored. Glide
        // crops the loaded image to a circle.
        this.avatarUrl = avatarUrl;
        if (ActivityUtil.isAvailable((Activity) getContext()))
            Glide.with(getContext()).load(avatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarView);
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

}
