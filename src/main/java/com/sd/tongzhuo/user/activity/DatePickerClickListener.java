/*
 * Opens a date picker, preset to the day shown in MyLearnLifeActivity's date view, when that view
 * is clicked. onClick does not open the picker itself: it builds an AspectJ join point from the
 * static part prepared when the class loads, then passes it, together with this listener and the
 * clicked view, to ClickAspect.aroundClick through a DatePickerClickClosure. onClickBody holds the
 * picker logic and takes the same three values. The chosen day comes back through a
 * DateSetListener, which shares this click's Calendar and date format.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.app.core.user.activity.DatePickerClickClosure;
import com.click.aspect.core.ClickAspect;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DatePickerClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick join point, built once in the static block and shared by
     * every instance.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initPointcut();
    }

    public final MyLearnLifeActivity activity;

    public DatePickerClickListener(MyLearnLifeActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a method-execution static part for a public void onClick(View v); the static block
     * runs it before any instance can receive a click.
     */
    public static void initPointcut() {
        Factory factory = new Factory("MyLearnLifeActivity.java", DatePickerClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.MyLearnLifeActivity$5", "android.view.View", "v", "", "void"), 122);
    }
    public static final void onClickBody(final com.sd.tongzhuo.user.activity.DatePickerClickListener clickListener, View v, JoinPoint j) {
        // The Calendar starts at the current moment, so if the shown text does not parse, the
        // picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        //设置日期选择框显示的日期
        String dateView = MyLearnLifeActivity.getDateView(clickListener.activity).getText().toString();
        // The same format instance goes to DateSetListener, so the picked day is written back in
        // the yyyy-MM-dd pattern that shiftDay and selectDay also use.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date nowDate = dateFormat.parse(dateView);
            calendar.setTime(nowDate);
        } catch (ParseException e) {
            // A parse failure is only printed; the dialog still opens on the current date.
            e.printStackTrace();
        }
        //声明日期选择对话框
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new com.sd.tongzhuo.user.activity.DateSetListener(clickListener, calendar, dateFormat)
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is shown through the activity's framework fragment manager under a fixed tag.
        datePickerDialog.show(clickListener.activity.getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onClick(View v) {
        // The join point carries the static part, this listener as both this and target, and the
        // clicked view as the only argument.
        JoinPoint j = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, j};
        // The args order of listener, view and join point matches the parameters of onClickBody.
        aspect.aroundClick(new DatePickerClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
