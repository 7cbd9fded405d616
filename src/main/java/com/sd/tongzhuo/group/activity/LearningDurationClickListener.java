/*
 * Opens the target dialog in unit type 1 when the hours view is tapped, with a HoursPickedListener
 * that writes the chosen value back to the activity.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog;

class LearningDurationClickListener  implements View.OnClickListener{

    /**
     * Package-visible so that HoursPickedListener can reach the activity through this listener.
     */
    final SetDakaTargetActivity activity;

    LearningDurationClickListener(SetDakaTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DakaGroupSetTargetDialog dialog = new DakaGroupSetTargetDialog();
        dialog.setUnitType(1);
        dialog.setSelectListener(new HoursPickedListener(this));
        dialog.show(activity.getSupportFragmentManager(), "DakaGroupSetTargetDialog");
    }
}
