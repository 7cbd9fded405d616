/*
 * Handles a month picked in the picker. It formats the month as yyyy-MM, writes it to the
 * activity's month text and chart title, then reloads that month's statistics.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatePickedListener implements OnTimeSelectListener {

    public final DateClickListener clickListener;

    public DatePickedListener(DateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {

        String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date);
        MyLearnDurationActivity.getMonthText(clickListener.activity).setText(month);
        // Splitting on the hyphen gives the year and the month, so the title reads year, 年, month,
        // 月, then the chart caption.
        MyLearnDurationActivity.getChartTitle(clickListener.activity).setText(month.split("-")[0] + "年" + month.split("-")[1] + "月每日学习时间分布");

        MyLearnDurationActivity.loadStatistics(clickListener.activity,month);
    }
}
