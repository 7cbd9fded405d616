/*
 * Final UI-thread step of the profile share. ShareRunnable posts it with the loaded thumbnail, and
 * it passes that runnable's link, title, text and target type, plus the bitmap, to
 * WeChatUtil.shareWeb.
 */
package com.sd.tongzhuo.widgets;

import com.sd.tongzhuo.utils.WeChatUtil;
import android.graphics.Bitmap;


public class ShareResultRunnable implements Runnable {
    public final ShareRunnable shareRunnable;
    public final Bitmap bitmap;

    public ShareResultRunnable(ShareRunnable shareRunnable, Bitmap bitmap) {
        this.shareRunnable = shareRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        WeChatUtil.shareWeb(
                shareRunnable.dialog.getActivity(),
                shareRunnable.url,
                shareRunnable.title,
                shareRunnable.content,
                bitmap, shareRunnable.type);
    }
}
