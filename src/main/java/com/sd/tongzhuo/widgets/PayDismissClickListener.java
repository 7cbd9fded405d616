/*
 * Click handler for the cancel icon of PayDialog; it only dismisses the dialog and never calls the
 * PayCallback.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class PayDismissClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public PayDismissClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
