/*
 * Confirm-button handler for UserTermsDenyDialog: forwards to onConfirm when a DenyCallback is
 * set, then dismisses whether or not a callback was present.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class DenyConfirmClickListener implements View.OnClickListener{
    public final UserTermsDenyDialog dialog;

    public DenyConfirmClickListener(UserTermsDenyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (UserTermsDenyDialog.getListener(dialog) != null) {
            UserTermsDenyDialog.getListener(dialog).onConfirm();
        }
        dialog.dismiss();
    }
}
