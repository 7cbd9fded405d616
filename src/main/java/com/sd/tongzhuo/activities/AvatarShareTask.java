/*
 * Loads the share picture away from the UI thread, then posts an AvatarShareRunnable holding
 * itself and the bitmap to the activity's UI thread. InviteActivity.shareWithAvatar starts it on a
 * new Thread.
 */
package com.sd.tongzhuo.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sd.tongzhuo.utils.ShareImageUtil;

public class AvatarShareTask implements Runnable {

    public final InviteActivity activity;
    public final String avatarUrl;
    public final String targetUrl;
    public final String shareText;
    /**
     * Passed unchanged to WeChatUtil.shareWeb.
     */
    public final int kind;

    public AvatarShareTask(InviteActivity activity, String avatarUrl, String targetUrl, String shareText, int kind) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
        this.targetUrl = targetUrl;
        this.shareText = shareText;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The loaded bitmap goes to the runnable without a check, as ShareImageUtil returns it.
        final Bitmap bitmap = ShareImageUtil.loadBitmap(activity, Uri.parse(avatarUrl));
        activity.runOnUiThread(new AvatarShareRunnable(this, bitmap));
    }
}
