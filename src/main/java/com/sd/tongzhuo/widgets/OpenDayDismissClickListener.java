/*
 * Closes the LearnOpenDayDialog given at construction on every click; it keeps no other state and
 * notifies nothing.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

/**
 * Handles the close button. This is the only way out besides the action button, since the dialog
 * cannot be cancelled.
 */
public class OpenDayDismissClickListener implements View.OnClickListener {

    private final LearnOpenDayDialog dialog;

    public OpenDayDismissClickListener(LearnOpenDayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
    }

    private void dismissDialog() {
        dialog.dismiss();
    }
}
