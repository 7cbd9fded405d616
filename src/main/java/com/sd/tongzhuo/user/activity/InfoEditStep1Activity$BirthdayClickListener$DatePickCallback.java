/*
 * Takes the date chosen in the birthday picker and writes it into the activity's birthday view,
 * which it reaches through the owning click listener.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoEditStep1Activity$BirthdayClickListener$DatePickCallback implements OnTimeSelectListener {
    public final InfoEditStep1Activity$BirthdayClickListener clickListener;

    public InfoEditStep1Activity$BirthdayClickListener$DatePickCallback(InfoEditStep1Activity$BirthdayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The birthday listener parses this same pattern back when the picker reopens, so the
        // picker starts on the shown date; for example, 5 March 1990 becomes 1990-03-05.
        String birthdayStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        InfoEditStep1Activity.getBirthdayView(this.clickListener.outer).setText(birthdayStr);
    }
}
