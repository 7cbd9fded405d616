package com.sd.tongzhuo.widgets;

import android.view.View;

/**
 * Calls onCancel with no checkbox check and does not dismiss the dialog.
 */
public class DisagreeClickListener implements View.OnClickListener {
    public final UserTermsDialog dialog;

    public DisagreeClickListener(UserTermsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click do nothing at all.
        if (UserTermsDialog.getListener(dialog) != null) {
            UserTermsDialog.getListener(dialog).onCancel();
        }
    }
}
