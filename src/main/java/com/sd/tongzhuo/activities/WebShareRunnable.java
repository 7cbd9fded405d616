package com.sd.tongzhuo.activities;

import com.sd.tongzhuo.utils.WeiboShareUtil;
import android.graphics.Bitmap;


import java.io.ByteArrayOutputStream;

/**
 * Encodes the loaded icon as PNG bytes on the UI thread and hands them to the Weibo share.
 */
public class WebShareRunnable implements Runnable {

    public final WebShareTask task;
    public final Bitmap bitmap;

    public WebShareRunnable(WebShareTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The bitmap is encoded as a PNG image file and those bytes are passed as the thumbnail.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        WeiboShareUtil.shareWebPage(
                task.weiboHandler,
                task.activity,
                "寻找共同学习的伙伴",
                task.shareText,
                task.targetUrl,
                bytes
        );
    }
}
