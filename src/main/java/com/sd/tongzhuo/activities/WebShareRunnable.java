package com.sd.tongzhuo.activities;

import com.sd.tongzhuo.utils.WeiboShareUtil;
import android.graphics.Bitmap;


import java.nio.ByteBuffer;

/**
 * Turns the loaded icon into raw pixel bytes on the UI thread and hands them to the Weibo share.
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
        // The buffer is sized to the bitmap's total byte count, for example 100 x 100 ARGB_8888
        // gives 40000 bytes; the pixels are copied raw, not encoded as an image file.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] bytes = buffer.array();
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
