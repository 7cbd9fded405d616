/*
 * Handles the date chosen in the birthday picker: formats it as yyyy-MM-dd, shows it, stores it on
 * the activity and saves the whole profile.
 */
package com.sd.tongzhuo.activities;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BirthdayPickListener implements OnTimeSelectListener {
    public final BirthdayClickListener listener;

    public BirthdayPickListener(BirthdayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String day = dateFormat.format(date);
        EditPersonInfoActivity.getBirthdayView(listener.activity).setText(day);
        // Both the view text and the field must change, because saveProfile sends the field and
        // the next picker starts from the text.
        EditPersonInfoActivity.setBirthday(listener.activity, day);
        EditPersonInfoActivity.triggerSaveProfile(listener.activity);
    }
}
