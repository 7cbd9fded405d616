package com.sd.tongzhuo.widgets;

import android.graphics.Bitmap;

import com.app.common.util.ShareUtils;

public class ShareResultRunnable implements Runnable {
    public final ShareRunnable shareRunnable;
    public final Bitmap bitmap;

    public ShareResultRunnable(ShareRunnable shareRunnable, Bitmap bitmap) {
        this.shareRunnable = shareRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ShareUtils.share(
                shareRunnable.dialog.getActivity(),
                shareRunnable.url,
                shareRunnable.title,
                shareRunnable.content,
                bitmap, shareRunnable.type);
    }
}
