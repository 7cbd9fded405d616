package com.sd.tongzhuo.widgets;

import android.view.View;

/**
 * Closes the share dialog without saving or sharing.
 */
public class DismissClickListener implements View.OnClickListener {

    private final LearnSharePicDialog dialog;

    public DismissClickListener(LearnSharePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
