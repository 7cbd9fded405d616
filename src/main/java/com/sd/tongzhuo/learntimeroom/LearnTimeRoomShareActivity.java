package com.sd.tongzhuo.learntimeroom;

import android.view.View;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseLandspaceActivity;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.WeChatUtil;

/** Invites friends to the study rooms through WeChat, to a chat or the moments. */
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
        findViewById(R.id.wechat).setOnClickListener(new ShareClickListener(0));
        findViewById(R.id.friend_circle).setOnClickListener(new ShareClickListener(1));
    }

    public class ShareClickListener extends SafeClickListener {
        private final int scene;

        ShareClickListener(int scene) {
            this.scene = scene;
        }

        @Override
        public void onSafeClick(View v) {
            WeChatUtil.shareWeb(LearnTimeRoomShareActivity.this, getString(R.string.room_share_url),
                    "同桌自习室", "一起来自习室学习吧", null, scene);
        }
    }
}
