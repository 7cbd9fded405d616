/*
 * Click handler that starts its time-limit dialog's asynchronous cancel-notify request, then
 * dismisses the dialog at once without waiting for the reply.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    private final LearnTimeLimitDialog dialog;

    public CancelClickListener(LearnTimeLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.requestCancelNotify();
        dialog.dismiss();
    }
}
