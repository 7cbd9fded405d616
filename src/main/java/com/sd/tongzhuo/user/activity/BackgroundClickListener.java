/*
 * Opens the background-choice dialog when the profile header image is tapped. On confirm it hands
 * over to BackgroundPickCallback, which starts the image picker.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.sd.tongzhuo.widgets.ChangePersonBgDialog;

public class BackgroundClickListener implements View.OnClickListener {

    public final PersonalInfoActivity activity;

    public BackgroundClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //只有本人可以修改背景
        if (activity.userId != activity.myUserId) {
            return;
        }
        ChangePersonBgDialog dialog = new ChangePersonBgDialog();
        dialog.setCallback(new BackgroundPickCallback(this));
        dialog.show(activity.getSupportFragmentManager(), "ChangePersonBgDialog");
    }
}
