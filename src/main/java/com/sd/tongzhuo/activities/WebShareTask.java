/*
 * Background half of the Weibo share started by InviteActivity.shareToWeibo. run loads the icon
 * bitmap from iconUrl on the calling thread, then posts a WebShareRunnable carrying itself and the
 * bitmap to the activity's UI thread.
 */
package com.sd.tongzhuo.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sd.tongzhuo.utils.ShareImageUtil;

import com.sina.weibo.sdk.share.WbShareHandler;

public class WebShareTask implements Runnable {

    public final InviteActivity activity;
    public final String iconUrl;
    public final WbShareHandler weiboHandler;
    public final String shareText;
    public final String targetUrl;

    /**
     * All fields are final and set before the thread starts, so the new thread and the later
     * UI-thread runnable see them fully set.
     */
    public WebShareTask(InviteActivity activity, String iconUrl,
                 WbShareHandler weiboHandler, String shareText, String targetUrl) {
        this.activity = activity;
        this.iconUrl = iconUrl;
        this.weiboHandler = weiboHandler;
        this.shareText = shareText;
        this.targetUrl = targetUrl;
    }

    @Override
    public void run() {
        // Loading happens on whatever thread calls run, so run is started on its own Thread rather
        // than on the UI thread.
        final Bitmap bitmap = ShareImageUtil.loadBitmap(activity, Uri.parse(iconUrl));
        activity.runOnUiThread(new WebShareRunnable(this, bitmap));
    }
}
