/*
 * Receives the day count picked in the target dialog, stores it as the activity's undoRemainDays
 * for the create request and shows it on the days view, so that 3 becomes "连续3天未达标".
 */
package com.sd.tongzhuo.group.activity;

import com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog;

class DaysPickedListener implements DakaGroupSetTargetDialog.OnValueSelectedListener{


    private final UndoRemainDaysClickListener clickListener;

    DaysPickedListener(UndoRemainDaysClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onValueSelected(int value) {
        SetDakaTargetActivity.setUndoRemainDays(clickListener.activity,value);
        SetDakaTargetActivity.getUndoDaysView(clickListener.activity).setText("连续" + value + "天未达标");
    }
}
