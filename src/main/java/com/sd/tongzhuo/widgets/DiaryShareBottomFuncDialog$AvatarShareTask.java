/*
 * Loads the share image from its URL on a worker thread, then posts an AvatarShareUiTask with the
 * bitmap to the UI thread to do the WeChat share. shareAvatar builds it with the image URL, link,
 * description and station, and starts it on a new Thread. run checks that the dialog still has an
 * Activity both before and after the load, so a dialog that has gone away never triggers a share.
 */
package com.sd.tongzhuo.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sd.tongzhuo.utils.ShareImageUtil;

public class DiaryShareBottomFuncDialog$AvatarShareTask implements Runnable {
    public final DiaryShareBottomFuncDialog dialog;
    public final String imageUrl;
    public final String webpageUrl;
    public final String description;
    /**
     * Passed unchanged to WeChatUtil.shareWeb; shareAvatar receives 1 or 2 from the two station
     * buttons.
     */
    public final int station;

    public DiaryShareBottomFuncDialog$AvatarShareTask(DiaryShareBottomFuncDialog dialog, String imageUrl, String webpageUrl, String description, int station) {
        this.dialog = dialog;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
        this.description = description;
        this.station = station;
    }

    @Override
    public void run() {
        Activity activity = dialog.getActivity();
        // With no Activity there is no context to load with, so the task ends before any network
        // work.
        if (activity == null) {
            return;
        }
        // loadBitmap returns the bitmap directly, so this thread waits for the load, which is why
        // the task runs off the click thread.
        Bitmap bitmap = ShareImageUtil.loadBitmap(activity, Uri.parse(imageUrl));
        // getActivity() is null if the dialog was detached during the load; nothing is shared then.
        activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        // The share has to run on the main thread, so it is handed back there together with the
        // loaded bitmap.
        activity.runOnUiThread(new DiaryShareBottomFuncDialog$AvatarShareTask$AvatarShareUiTask(this, bitmap));
    }
}
