/*
 * Stand-in for contrarywind's Android-PickerView (com.bigkoo.pickerview), which no registry serves:
 * a dialog with the framework's DatePicker inside the given range; its confirm button reports the
 * chosen date.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;
    public DatePicker datePicker;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        datePicker = new DatePicker(builder.context);
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        Calendar date = builder.date;
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(builder.context)
                .setView(datePicker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only type[2] is read, so the time of day is never offered and comes back
                        // as midnight, unlike the library, which shows a wheel for each true
                        // entry.
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), builder.type[2] ? datePicker.getDayOfMonth() : 1);
                        builder.listener.onTimeSelect(picked.getTime(), null);
                    }
                })
                .show();
    }
}
