/*
 * Click listener that dismisses the dialog it was built with; its activity argument is accepted
 * but not stored.
 */
package com.sd.tongzhuo.user.activity;

import android.app.Dialog;
import android.view.View;

public class MyVIPActivity$DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public MyVIPActivity$DismissDialogClickListener(MyVIPActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
