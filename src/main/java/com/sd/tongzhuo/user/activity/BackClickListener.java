/*
 * Closes the profile screen when the back icon is tapped, by finishing the owning activity.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final PersonalInfoActivity activity;

    public BackClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
