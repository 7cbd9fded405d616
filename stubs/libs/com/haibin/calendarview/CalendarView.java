/*
 * Stand-in for the haibin CalendarView (com.haibin:calendarview), which no registry serves: a
 * range picker on the platform's DatePicker. The first day picked starts a range, the next one
 * (not before it) ends it; a day outside the allowed range is refused.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout implements DatePicker.OnDateChangedListener {

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /**
         * Never called here; the real view reports through it a range outside its allowed length.
         */
        void onSelectOutOfRange(Calendar calendar, boolean isEnd);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final DatePicker picker;
    private Calendar min = new Calendar(1971, 1, 1);
    private Calendar max = new Calendar(2055, 12, 31);
    private Calendar start;
    private OnCalendarRangeSelectListener rangeListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new DatePicker(context);
        addView(picker);
        java.util.Calendar now = java.util.Calendar.getInstance();
        picker.init(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH),
                now.get(java.util.Calendar.DAY_OF_MONTH), this);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = new Calendar(minYear, minMonth, minDay);
        max = new Calendar(maxYear, maxMonth, maxDay);
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        this.rangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthListener = listener;
    }

    /** Shows the current month; selects nothing. */
    public void scrollToCurrent() {
        picker.init(getCurYear(), getCurMonth() - 1, getCurDay(), this);
        if (monthListener != null) {
            monthListener.onMonthChange(getCurYear(), getCurMonth());
        }
    }

    /**
     * Any date change counts as a pick, spinner moves included; the real view picks on a tapped
     * day.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar day = new Calendar(year, monthOfYear + 1, dayOfMonth);
        if (monthListener != null) {
            // Called even within the same month, unlike the real view.
            monthListener.onMonthChange(year, monthOfYear + 1);
        }
        if (rangeListener == null) {
            return;
        }
        if (day.compareTo(min) < 0 || day.compareTo(max) > 0) {
            rangeListener.onCalendarSelectOutOfRange(day);
        } else if (start == null || day.compareTo(start) < 0) {
            start = day;
            rangeListener.onCalendarRangeSelect(day, false);
        } else {
            start = null;
            rangeListener.onCalendarRangeSelect(day, true);
        }
    }
}
