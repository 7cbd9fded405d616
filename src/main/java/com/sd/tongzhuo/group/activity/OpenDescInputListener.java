/*
 * Opens InputDakaGroupActivity in description mode (type 2) with request code 33.
 * SetDakaTargetActivity.onActivityResult matches that code to put the returned "des" text on the
 * description view.
 */
package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

class OpenDescInputListener implements View.OnClickListener{

    private final SetDakaTargetActivity activity;

    OpenDescInputListener(SetDakaTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InputDakaGroupActivity.class);
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, 33);
    }
}
