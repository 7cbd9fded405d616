package com.sd.tongzhuo.widgets;

import android.view.View;

/**
 * Calls onConfirm with no checkbox check and does not dismiss the dialog.
 */
public class AgreeClickListener implements View.OnClickListener {
    public final UserTermsDialog dialog;

    public AgreeClickListener(UserTermsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click do nothing at all.
        if (UserTermsDialog.getListener(dialog) != null) {
            UserTermsDialog.getListener(dialog).onConfirm();
        }
    }
}
