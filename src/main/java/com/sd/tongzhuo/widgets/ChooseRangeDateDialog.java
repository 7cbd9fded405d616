/*
 * Bottom-anchored dialog with a calendar for picking a date range, from a fixed earliest day up to
 * today. The calendar reports range taps to onCalendarRangeSelect, which keeps startDate and
 * endDate as strings. It reports month changes to onMonthChange, which updates the header text.
 * The close and confirm views get listener classes that read these fields and the listener
 * directly.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.sd.tongzhuo.R;

public class ChooseRangeDateDialog extends DialogFragment implements CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener {

    public CalendarView calendarView;
    public TextView rangeText;

    public String startDate;
    public String endDate;
    public OnDateRangeSelectListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // Full display width and content height, pinned to the bottom of the screen.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_date_range, container, false);

        calendarView = view.findViewById(R.id.calendar_view);
        rangeText = (TextView) view.findViewById(R.id.date_range);


        // The earliest selectable day is 1 August 2020 and the latest is today, so future dates
        // fall out of range.
        calendarView.setRange(2020, 8, 1,
                calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarRangeSelectListener(this);

        // Posted so the scroll runs after the calendar has been laid out.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.scrollToCurrent();
            }
        });

        View close = view.findViewById(R.id.dialog_close);
        close.setOnClickListener(new ChooseRangeDateDialog$CloseClickListener(this));

        View confirmDate = view.findViewById(R.id.confirm);
        confirmDate.setOnClickListener(new ChooseRangeDateDialog$ConfirmDateClickListener(this));

        return view;
    }

    public void setListener(OnDateRangeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Taps outside the allowed range are ignored here and in onSelectOutOfRange.
     */
    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        // A first tap (isEnd false) starts a new range and clears endDate, so an end date from an
        // older range is never paired with the new start.
        if (isEnd) {
            endDate = calendar.toString();
        } else {
            startDate = calendar.toString();
            endDate = null;
        }
    }

    @Override
    public void onSelectOutOfRange(Calendar startCalendar, boolean isEnd) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Shows year and month without zero padding; for example, 2021 and 3 give 2021-3.
        this.rangeText.setText(year + "-" + month);
    }

    /**
     * Receives the formatted start and end strings from the confirm listener.
     */
    public interface OnDateRangeSelectListener {
        void onDateRangeSelected(String start, String end);
    }
}
