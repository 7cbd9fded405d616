/*
 * Passes each click on to MyZoneShareDialog.startShare for the dialog given at construction,
 * always with the argument 1.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

public class MyZoneShareClickListener implements View.OnClickListener {
    public final MyZoneShareDialog dialog;

    public MyZoneShareClickListener(MyZoneShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MyZoneShareDialog.startShare(dialog, 1);
    }
}
