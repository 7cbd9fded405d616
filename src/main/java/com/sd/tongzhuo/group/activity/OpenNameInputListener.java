/*
 * Opens InputDakaGroupActivity in name mode (type 1) with request code 32.
 * SetDakaTargetActivity.onActivityResult matches that code to put the returned "name" text on the
 * name view.
 */
package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

class OpenNameInputListener implements View.OnClickListener{

    private final SetDakaTargetActivity activity;

    OpenNameInputListener(SetDakaTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InputDakaGroupActivity.class);
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, 32);
    }
}
