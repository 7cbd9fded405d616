/*
 * Runs on the UI thread after AvatarShareTask has loaded the picture. It sends a WeChatUtil web
 * share that combines the task's activity, link, text and kind with that bitmap.
 */
package com.sd.tongzhuo.activities;

import com.sd.tongzhuo.utils.WeChatUtil;
import android.graphics.Bitmap;


public class AvatarShareRunnable implements Runnable {

    public final AvatarShareTask task;
    public final Bitmap bitmap;

    public AvatarShareRunnable(AvatarShareTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        WeChatUtil.shareWeb(task.activity,
                task.targetUrl,
                "寻找共同学习的伙伴",
                task.shareText, bitmap, task.kind);
    }
}
