/*
 * Shows a close button and two share buttons; both share buttons use ShareClickListener and differ
 * only in the flag they hold. A tap builds the logo address, loads it through WeChatUtil._getImage
 * at 100 by 100, and only in that callback passes the bitmap, the share link and fixed texts to
 * WeChatUtil.shareWeb.
 */
package com.sd.tongzhuo.learntimeroom;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseLandspaceActivity;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.WeChatUtil;

/** Invites friends to the study rooms through WeChat, to a chat or the moments, with the app's logo. */
public class LearnTimeRoomShareActivity extends BaseLandspaceActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_room_share;
    }

    @Override
    public void initContent() {
        findViewById(R.id.close_iv).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        // Flags 1 and 2 reach WeChatUtil.shareWeb unchanged as its last argument; this screen
        // pairs 1 with the wechat button and 2 with friend_circle.
        findViewById(R.id.wechat).setOnClickListener(new ShareClickListener(1));
        findViewById(R.id.friend_circle).setOnClickListener(new ShareClickListener(2));
    }

    public class ShareClickListener extends SafeClickListener {
        private final int flag;

        ShareClickListener(int flag) {
            this.flag = flag;
        }

        @Override
        public void onSafeClick(View v) {
            // The logo is fetched again on every tap. The path is appended to the docs host with
            // no separator added, so the host value has to supply the slash.
            Uri logo = Uri.parse(ApiClient.host(LearnTimeRoomShareActivity.this, R.string.docs_host) + "index/static/icon-logo-qx.png");
            WeChatUtil._getImage(logo, new ResizeOptions(100, 100), new WeChatUtil.ImageCallback() {
                @Override
                public void invoke(@Nullable Bitmap bitmap) {
                    // The share runs only after the image load calls back; bitmap is nullable and
                    // is passed on as it comes.
                    WeChatUtil.shareWeb(LearnTimeRoomShareActivity.this, getString(R.string.room_share_url),
                            "同桌自习室", "一起来自习室学习吧", bitmap, flag);
                }
            });
        }
    }
}
