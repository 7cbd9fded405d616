package com.sd.tongzhuo.widgets;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sd.tongzhuo.utils.ShareImageUtil;

import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * Loads the share image off the main thread, then hands it to the UI thread for the Weibo call.
 */
public class DiaryShareBottomFuncDialog$WeiboShareTask implements Runnable {
    public final DiaryShareBottomFuncDialog dialog;
    public final String imageUrl;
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
        Bitmap bitmap = ShareImageUtil.loadBitmap(dialog.getActivity(), Uri.parse(imageUrl));
        // Throws if the dialog was detached while the image loaded, since getActivity() is then
        // null.
        dialog.getActivity().runOnUiThread(new DiaryShareBottomFuncDialog$WeiboShareTask$WeiboShareUiTask(this, bitmap));
    }
}
