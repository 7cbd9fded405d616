package com.sd.tongzhuo.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.utils.TimeFormatter;

import java.text.ParseException;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Confirm handler for ChooseRangeDateDialog; checks both dates, formats them and hands them on.
 */
public class ChooseRangeDateDialog$ConfirmDateClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final ChooseRangeDateDialog dialog;

    static {
        initJoinPoint();
    }

    public ChooseRangeDateDialog$ConfirmDateClickListener(ChooseRangeDateDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("ChooseRangeDateDialog.java", ChooseRangeDateDialog$ConfirmDateClickListener.class);
        clickJoinPoint = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.ChooseRangeDateDialog$3", "android.view.View", "v", "",
                        "void"), 83);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.a(new ConfirmDateClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ChooseRangeDateDialog$ConfirmDateClickListener clickListener, View v, a_2 joinPoint) {
        ChooseRangeDateDialog dialog = clickListener.dialog;

        // A missing start stops here with a toast; the dialog stays open.
        if (TextUtils.isEmpty(dialog.startDate)) {
            Toast.makeText(MainApplication.getAppContext(), "请点击选择开始日期", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // startDate is overwritten in place, so the field keeps the formatted value even if
            // the end check then fails; on a parse failure it keeps its old text.
            dialog.startDate = TimeFormatter.formatDate(dialog.startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(dialog.endDate)) {
            Toast.makeText(MainApplication.getAppContext(), "请点击选择结束日期", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            dialog.endDate = TimeFormatter.formatDate(dialog.endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Dismissed only after a full range was passed on.
        if (dialog.listener != null) {
            dialog.listener.onDateRangeSelected(dialog.startDate, dialog.endDate);
        }
        dialog.dismiss();
    }
}
