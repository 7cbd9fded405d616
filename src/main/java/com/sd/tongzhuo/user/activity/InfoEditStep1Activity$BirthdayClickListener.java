/*
 * Opens a date picker when the birthday field is clicked. onClick first builds an AspectJ join
 * point from a static part that is made once when the class loads. It then packs the listener, the
 * view and the join point into a closure for the click aspect. handleBirthdayClick seeds the
 * picker with the date already shown in the field and limits the choice to 1 January 1900 through
 * today. It also installs the date callback, which writes the chosen date back into that same
 * field.
 */
package com.sd.tongzhuo.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.user.activity.BirthdayClickClosure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InfoEditStep1Activity$BirthdayClickListener implements View.OnClickListener {
    /**
     * The static initializer fills this once, and every click shares it; onClick reads it to build
     * each join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public final InfoEditStep1Activity outer;

    public InfoEditStep1Activity$BirthdayClickListener(InfoEditStep1Activity outer) {
        this.outer = outer;
    }

    /**
     * Describes the execution of onClick (one View parameter, void return) for the AspectJ
     * runtime; the name and signature strings are recorded exactly as written.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("InfoEditStep1Activity.java",
            InfoEditStep1Activity$BirthdayClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1",
                "onClick",
                "com.sd.tongzhuo.user.activity.InfoEditStep1Activity$3",
                "android.view.View",
                "v",
                "",
                "void"),
            104);
    }

    // The click is handed to the click aspect, which runs handleBirthdayClick through the closure
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] objArr = new Object[]{this, v, joinPoint};
        aspect.aroundClick(new BirthdayClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    public static final void handleBirthdayClick(
        InfoEditStep1Activity$BirthdayClickListener clickListener,
        View view,
        JoinPoint joinPoint) {
        // Defaults to now, so an empty birthday field opens the picker on today's date.
        Calendar selectDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(InfoEditStep1Activity.getBirthdayView(clickListener.outer).getText().toString())) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date1 = null;
            try {
                // Reads the same yyyy-MM-dd text that the date callback writes into the field.
                date1 = dateFormat.parse(InfoEditStep1Activity.getBirthdayView(clickListener.outer).getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            selectDate.setTime(date1);
        }

        Calendar startDate = Calendar.getInstance();
        // Months are zero-based, so (1900, 0, 1) is 1 January 1900, while the hour, minute and
        // second keep the current time of day.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Sets today's date back onto itself with the time of day left as now, which makes today
        // the picker's upper bound.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        // The callback holds this listener so it can reach the activity's birthday view once a
        // date is chosen.
        TimePickerBuilder timePickerView = new TimePickerBuilder(clickListener.outer, new InfoEditStep1Activity$BirthdayClickListener$DatePickCallback(clickListener));
        timePickerView.setDate(selectDate);
        // Limits selectable dates to the range from 1900-01-01 through today.
        timePickerView.setRangDate(startDate, endDate);
        timePickerView.build().show();
    }
}
