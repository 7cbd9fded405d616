/*
 * Cancel-button handler for UserTermsDenyDialog: calls onCancel when a DenyCallback is set, then
 * always dismisses, so the dialog closes even without a callback.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class DenyCancelClickListener implements View.OnClickListener {
    public final UserTermsDenyDialog dialog;

    public DenyCancelClickListener(UserTermsDenyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (UserTermsDenyDialog.getListener(dialog) != null) {
            UserTermsDenyDialog.getListener(dialog).onCancel();
        }
        dialog.dismiss();
    }
}
