/*
 * Click handler for the Alipay row of PayDialog. It closes the dialog first, then notifies the
 * dialog's PayCallback if one has been set.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class AlipayClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public AlipayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (PayDialog.getPayCallback(dialog) != null) {
            PayDialog.getPayCallback(dialog).onAlipayPay();
        }
    }
}
