/*
 * Dismisses the LearnSharePicDialog given at construction on each click and holds no other state.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

/**
 * Closes the share dialog without saving or sharing.
 */
public class SharePicDismissClickListener implements View.OnClickListener {

    private final LearnSharePicDialog dialog;

    public SharePicDismissClickListener(LearnSharePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
