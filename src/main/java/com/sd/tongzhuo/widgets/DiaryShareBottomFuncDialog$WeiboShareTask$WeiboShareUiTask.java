package com.sd.tongzhuo.widgets;

import android.graphics.Bitmap;

import com.sd.tongzhuo.utils.WeiboShareUtil;

import java.nio.ByteBuffer;

public class DiaryShareBottomFuncDialog$WeiboShareTask$WeiboShareUiTask implements Runnable {

    public final DiaryShareBottomFuncDialog$WeiboShareTask task;
    public final Bitmap bitmap;

    public DiaryShareBottomFuncDialog$WeiboShareTask$WeiboShareUiTask(DiaryShareBottomFuncDialog$WeiboShareTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Copies the raw pixels with no compression, so the array size is getByteCount(); a
        // 100×100 ARGB_8888 bitmap gives 40000 bytes. A null bitmap throws here.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] data = buffer.array();
        WeiboShareUtil.shareWebPage(task.handler, task.dialog.getActivity(), "寻找共同学习的伙伴", task.description, task.webpageUrl, data);
    }
}
