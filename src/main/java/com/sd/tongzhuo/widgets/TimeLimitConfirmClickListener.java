/*
 * Reads both wheels' current positions and looks up the matching labels in the dialog's hours and
 * minutes lists. It then reports the total in seconds to the dialog's listener and dismisses the
 * dialog.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

/**
 * Turns the wheel selection into seconds and passes it to the listener.
 */
public class TimeLimitConfirmClickListener implements View.OnClickListener {

    private final LearnTimeLimitDialog dialog;

    public TimeLimitConfirmClickListener(LearnTimeLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int hourIndex = dialog.hourWheel.getCurrentItem();
        // The lists must match the wheels' items, and each label must parse as an integer, or
        // parseInt throws NumberFormatException.
        String hourStr = dialog.hours.get(hourIndex);
        int minuteIndex = dialog.minuteWheel.getCurrentItem();
        String minuteStr = dialog.minutes.get(minuteIndex);
        // For example, 1 hour and "30" minutes gives 3600 + 1800 = 5400. The maximum, 8h55, gives
        // 32,100, well within int range.
        long second = Integer.parseInt(hourStr) * 60 * 60 + Integer.parseInt(minuteStr) * 60;
        // listener must be set before the dialog is shown.
        dialog.listener.onTimeSelected(second);
        // Runs only after the callback, so the listener runs while the dialog is still showing.
        dialog.dismiss();
    }
}
