package com.sd.tongzhuo.activities;

import android.view.View;

import app.core.base.aspect.BirthdayClickClosure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Opens a date picker for the birthday, limited to the range from 1900-01-01 to today.
 */
public class BirthdayClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public BirthdayClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new BirthdayClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(BirthdayClickListener listener, View view, a_2 joinPoint) {
        // The displayed birthday must use the yyyy-MM-dd format to be preselected. Any other text
        // fails to parse and is only logged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(EditPersonInfoActivity.getBirthdayView(listener.activity).getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectCal = Calendar.getInstance();
        // Without a parsable birthday the picker starts at today
        if (date != null) {
            selectCal.setTime(date);
        }
        Calendar startCal = Calendar.getInstance();
        startCal.set(1900, 0, 1);
        Calendar endCal = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the end date is today's date.
        endCal.set(endCal.get(1), endCal.get(2), endCal.get(5));
        new c.c.a.g.b_2(listener.activity, new BirthdayPickListener(listener)).a(selectCal).a(startCal, endCal).a().m();
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("EditPersonInfoActivity.java", BirthdayClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$5", "android.view.View", "view", "", "void"), 233);
    }

    public static a_2.a_3 clickJoinPoint;

    static {
        initJoinPoints();
    }
}
