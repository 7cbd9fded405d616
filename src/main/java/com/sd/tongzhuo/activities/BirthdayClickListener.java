/*
 * Shows a date picker for the birthday when its view is clicked, after the click has passed
 * through the shared click aspect. onClickBody starts the picker at the birthday now shown and
 * limits it to a range that ends today. The chosen date goes to BirthdayPickListener, which writes
 * it back and saves the profile.
 */
package com.sd.tongzhuo.activities;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.core.base.aspect.BirthdayClickClosure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BirthdayClickListener implements View.OnClickListener {

    public final EditPersonInfoActivity activity;

    public BirthdayClickListener(EditPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new BirthdayClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the click aspect through its closure
    public static final void onClickBody(BirthdayClickListener listener, View view, JoinPoint joinPoint) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            // Text that does not match yyyy-MM-dd, including an empty birthday, throws
            // ParseException. The exception is only printed, so date stays null.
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
        // Lower end of the range; Calendar months are zero-based, so 0 is January.
        startCal.set(1900, 0, 1);
        Calendar endCal = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the upper end is today;
        // set keeps the current time of day.
        endCal.set(endCal.get(1), endCal.get(2), endCal.get(5));
        // Opens at selectCal and only allows days between startCal and endCal.
        new TimePickerBuilder(listener.activity, new BirthdayPickListener(listener)).setDate(selectCal).setRangDate(startCal, endCal).build().show();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EditPersonInfoActivity.java", BirthdayClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.EditPersonInfoActivity$5", "android.view.View", "view", "", "void"), 233);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
}
