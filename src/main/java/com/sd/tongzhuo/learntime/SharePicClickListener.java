/*
 * Shows the share-picture dialog on a click through the support fragment manager, unlike the label
 * dialog, which uses the platform one; the dialog receives nothing from the activity.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import com.sd.tongzhuo.widgets.LearnSharePicDialog;

public class SharePicClickListener implements View.OnClickListener {

    final LearnSumActivity activity;

    SharePicClickListener(LearnSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LearnSharePicDialog learnSharePicDialog = new LearnSharePicDialog();
        learnSharePicDialog.show(activity.getSupportFragmentManager(), "LearnSharePicDialog");
    }
}
