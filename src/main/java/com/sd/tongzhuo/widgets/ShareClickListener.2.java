package com.sd.tongzhuo.widgets;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final MyZoneShareDialog dialog;

    public ShareClickListener(MyZoneShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MyZoneShareDialog.startShare(dialog, 1);
    }
}
