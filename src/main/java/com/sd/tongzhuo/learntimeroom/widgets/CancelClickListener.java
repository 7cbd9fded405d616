/*
 * Click handler that closes the LearnRoomContentAEDialog it was built with, dropping any typed
 * text without calling the submit listener.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    private final LearnRoomContentAEDialog dialog;

    public CancelClickListener(LearnRoomContentAEDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
