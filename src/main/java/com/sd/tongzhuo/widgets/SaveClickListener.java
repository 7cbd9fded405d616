/*
 * Click handler that forwards a tap to the share-picture dialog's savePicture, which checks
 * storage permission first.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class SaveClickListener implements View.OnClickListener {

    private final LearnSharePicDialog dialog;

    public SaveClickListener(LearnSharePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.savePicture();
    }
}
