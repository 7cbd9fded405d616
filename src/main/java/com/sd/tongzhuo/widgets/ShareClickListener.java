/*
 * Click handler that runs the share-picture dialog's download-and-share task on a new background
 * thread.
 */
package com.sd.tongzhuo.widgets;

import android.text.TextUtils;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {

    private final LearnSharePicDialog dialog;

    public ShareClickListener(LearnSharePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A tap before the picture request has filled picUrl does nothing.
        if (!TextUtils.isEmpty(dialog.picUrl)) {
            Thread thread = new Thread(dialog.shareRunnable);
            thread.start();
        }
    }
}
