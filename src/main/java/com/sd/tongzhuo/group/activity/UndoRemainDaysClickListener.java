/*
 * Opens the target dialog in unit type 2 when the days view is tapped, with a DaysPickedListener
 * that writes the picked day count back to the activity and its view.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog;

class UndoRemainDaysClickListener implements View.OnClickListener{

    /**
     * Package-visible so that DaysPickedListener can reach the activity through this listener.
     */
    final SetDakaTargetActivity activity;

    UndoRemainDaysClickListener(SetDakaTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DakaGroupSetTargetDialog dialog = new DakaGroupSetTargetDialog();
        dialog.setUnitType(2);
        dialog.setSelectListener(new DaysPickedListener(this));
        dialog.show(activity.getSupportFragmentManager(), "DakaGroupSetTargetDialog");
    }
}
