/*
 * The UI-thread half of the Weibo share. It encodes the loaded bitmap as PNG bytes and passes
 * them, with the fixed title and the parent task's description and link, to
 * WeiboShareUtil.shareWebPage through the task's WbShareHandler.
 */
package com.sd.tongzhuo.widgets;

import android.graphics.Bitmap;

import com.sd.tongzhuo.utils.WeiboShareUtil;

import java.io.ByteArrayOutputStream;

public class DiaryShareBottomFuncDialog$WeiboShareTask$WeiboShareUiTask implements Runnable {

    public final DiaryShareBottomFuncDialog$WeiboShareTask task;
    public final Bitmap bitmap;

    public DiaryShareBottomFuncDialog$WeiboShareTask$WeiboShareUiTask(DiaryShareBottomFuncDialog$WeiboShareTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The bitmap is encoded as a PNG image file for the thumbnail. A null bitmap throws here.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored and the size of the bytes
        // depends only on the image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
        byte[] data = buffer.toByteArray();
        WeiboShareUtil.shareWebPage(task.handler, task.dialog.getActivity(), "寻找共同学习的伙伴", task.description, task.webpageUrl, data);
    }
}
