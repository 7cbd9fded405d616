/*
 * Takes the day picked in the date dialog, writes it into MyLearnLifeActivity's date view and
 * reloads that day's learn-life data. It changes the Calendar created by DatePickerClickListener
 * and formats with that listener's format, so the text keeps the same pattern as the other date
 * paths.
 */
package com.sd.tongzhuo.user.activity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerClickListener clickListener;
    public final Calendar calendar;
    public final SimpleDateFormat dateFormat;

    public DateSetListener(DatePickerClickListener clickListener, Calendar calendar, SimpleDateFormat dateFormat) {
        this.clickListener = clickListener;
        this.calendar = calendar;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The month from the picker is zero-based, like the one DatePickerClickListener passed in,
        // so Calendar.set gets it unchanged; time-of-day fields stay as they were but are never
        // formatted.
        calendar.set(year, month, day);
        String chosenDate = dateFormat.format(calendar.getTime());
        // The reload below reads this text back, so the request uses exactly the string that is
        // shown.
        MyLearnLifeActivity.getDateView(clickListener.activity).setText(chosenDate);
        //加载当前日期对应的学习生活数据
        MyLearnLifeActivity.loadLifeForActivity(clickListener.activity, MyLearnLifeActivity.getDateView(clickListener.activity).getText().toString());
    }
}
