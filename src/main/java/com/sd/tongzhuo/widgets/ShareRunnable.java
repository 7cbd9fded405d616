/*
 * Background step of the profile share started by MyZoneShareDialog.share. It loads a fixed avatar
 * image from the docs host as the share thumbnail, then posts a ShareResultRunnable to the UI
 * thread to send the share.
 */
package com.sd.tongzhuo.widgets;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.utils.ShareImageUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;


public class ShareRunnable implements Runnable {
    public final MyZoneShareDialog dialog;
    public final String url;
    public final String title;
    public final String content;
    public final int type;

    public ShareRunnable(MyZoneShareDialog dialog, String url, String title, String content, int type) {
        this.dialog = dialog;
        this.url = url;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    @Override
    public void run() {
        // The activity is checked before loading because both the host lookup and the bitmap load
        // need a context; a detached dialog ends the share silently.
        if (dialog.getActivity() != null) {
            Uri uri = Uri.parse(ApiClient.host(dialog.getActivity(), R.string.docs_host) + "avatar/74924e931d2e465d98eb0aaac5a0ea1d.png");
            Bitmap scaled = ShareImageUtil.loadBitmap(dialog.getActivity(), uri);
            // the dialog may have been detached while the image was loading
            FragmentActivity activity = dialog.getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        new ShareResultRunnable(this, scaled)
                );
            }
        }
    }
}
