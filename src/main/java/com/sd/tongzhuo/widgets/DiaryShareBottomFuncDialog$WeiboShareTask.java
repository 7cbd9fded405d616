/*
 * The background half of the Weibo share. It loads the share image from its URL on its own thread,
 * then posts a WeiboShareUiTask carrying the bitmap to the UI thread. shareWeibo creates the task
 * and starts it on a new Thread. The dialog's Activity is checked before and after the load, so
 * nothing runs once the dialog has gone away.
 */
package com.sd.tongzhuo.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sd.tongzhuo.utils.ShareImageUtil;

import com.sina.weibo.sdk.share.WbShareHandler;

public class DiaryShareBottomFuncDialog$WeiboShareTask implements Runnable {
    public final DiaryShareBottomFuncDialog dialog;
    public final String imageUrl;
    /**
     * Kept until the UI task runs; it is the handler that was passed into shareWeibo.
     */
    public final WbShareHandler handler;
    public final String description;
    public final String webpageUrl;

    public DiaryShareBottomFuncDialog$WeiboShareTask(DiaryShareBottomFuncDialog dialog, String imageUrl, WbShareHandler handler, String description, String webpageUrl) {
        this.dialog = dialog;
        this.imageUrl = imageUrl;
        this.handler = handler;
        this.description = description;
        this.webpageUrl = webpageUrl;
    }

    @Override
    public void run() {
        Activity activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        // loadBitmap returns the bitmap directly, so this thread waits on the load and never the
        // main thread.
        Bitmap bitmap = ShareImageUtil.loadBitmap(activity, Uri.parse(imageUrl));
        // Skips the share if the dialog was detached while the image loaded, since getActivity()
        // is then null.
        activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        // The bitmap is passed on as loaded, and the UI task compresses it without checking it for
        // null.
        activity.runOnUiThread(new DiaryShareBottomFuncDialog$WeiboShareTask$WeiboShareUiTask(this, bitmap));
    }
}
