/*
 * Opens a year-month picker for the learning-duration screen. A click does not show the picker
 * directly: onClick wraps the listener, the clicked view and an AspectJ join point in a
 * LearnDurationMonthClosure and passes it to ClickAspect's around advice. showMonthPicker takes
 * those same three values. It starts the picker at the month shown in the activity's month text
 * and sends the user's choice to a DatePickedListener.
 */
package com.sd.tongzhuo.user.activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.app.common.user.closure.LearnDurationMonthClosure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DateClickListener implements View.OnClickListener {

    /**
     * Static join-point description of an onClick execution. The static initializer builds it
     * once, and every click on every instance reuses it.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    public final MyLearnDurationActivity activity;

    static {
        initJoinPoints();
    }

    public DateClickListener(MyLearnDurationActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MyLearnDurationActivity.java", DateClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.MyLearnDurationActivity$2", "android.view.View", "v", "", "void"), 111);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        ProceedingJoinPoint obj = new LearnDurationMonthClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648);
        //点击事件交给切面处理
        ClickAspect.aspectOf().aroundClick(obj);
    }

    public static final void showMonthPicker(DateClickListener dateClickListener, View v, JoinPoint joinPoint) {

        // Uses the same yyyy-MM pattern that the activity and DatePickedListener use when they
        // write the month text, so this parse reads back what they wrote.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

        Date selectedDate = null;
        try {
            selectedDate = mFormat.parse(MyLearnDurationActivity.getMonthText(dateClickListener.activity).getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.setTime(selectedDate);

        Calendar startDate = Calendar.getInstance();
        // The earliest month the picker allows is January 1900. Calendar months start at zero, so
        // 0 means January.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        // The range ends today. Setting the year, month and day back onto the same instance leaves
        // its time of day unchanged.
        endDate.set(year,month,day);

        TimePickerBuilder datePickerView = new TimePickerBuilder(dateClickListener.activity, new DatePickedListener(dateClickListener));
        datePickerView.setDate(selectedCal);
        datePickerView.setRangDate(startDate, endDate);
        // Only the first two of the six column flags are on, and in this picker those two are year
        // and month, so no day or time wheels appear.
        datePickerView.setType(new boolean[]{true, true, false, false, false, false});

        datePickerView.build().show();


    }
}
