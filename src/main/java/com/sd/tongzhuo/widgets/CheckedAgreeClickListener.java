/*
 * Handles the confirm button of UserTermsDialog. On each click it reads the checkbox it was given;
 * if the box is unticked it shows a long toast and leaves the dialog open. If the box is ticked it
 * forwards to the dialog's TermsCallback, when one is set, and then dismisses.
 */
package com.sd.tongzhuo.widgets;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Toast;

import com.sd.tongzhuo.MainApplication;

public class CheckedAgreeClickListener implements View.OnClickListener {
    public final UserTermsDialog dialog;
    public final AppCompatCheckBox checkBox;
    public CheckedAgreeClickListener(UserTermsDialog dialog, AppCompatCheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The box is read at click time, not at construction, so ticking it after the listener was
        // created still counts.
        if (!checkBox.isChecked()) {
            Toast.makeText(MainApplication.getContext(), "请阅读完并勾选", Toast.LENGTH_LONG).show();
        } else {
            // Reached only when the box is ticked. The listener's onConfirm runs before the dialog
            // is dismissed.
            if (UserTermsDialog.getListener(dialog) != null) {
                UserTermsDialog.getListener(dialog).onConfirm();
            }
            dialog.dismiss();
        }
    }
}
