/*
 * Receives the hour count picked in the target dialog, stores it as the activity's
 * learningDuration for the create request and shows it on the hours view, so that 2 becomes "2小时".
 */
package com.sd.tongzhuo.group.activity;

import com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog;

class HoursPickedListener implements DakaGroupSetTargetDialog.OnValueSelectedListener{

    private final LearningDurationClickListener clickListener;

    HoursPickedListener(LearningDurationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onValueSelected(int value) {
        SetDakaTargetActivity.setLearningDuration(clickListener.activity,value);
        SetDakaTargetActivity.getHoursView(clickListener.activity).setText(value + "小时");
    }
}
