/*
 * Checks and reports the chosen date range when the confirm view is tapped. Once the click aspect
 * lets handleClick run, it requires a start date and then an end date. If either is missing it
 * shows a long toast and keeps the dialog open. Each date that is present is rewritten through
 * TimeFormatter.formatDate; the listener then gets both strings and the dialog closes.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.utils.TimeFormatter;

import java.text.ParseException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseRangeDateDialog$ConfirmDateClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ChooseRangeDateDialog dialog;

    static {
        initJoinPoint();
    }

    public ChooseRangeDateDialog$ConfirmDateClickListener(ChooseRangeDateDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("ChooseRangeDateDialog.java", ChooseRangeDateDialog$ConfirmDateClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.ChooseRangeDateDialog$3", "android.view.View", "v", "",
                        "void"), 83);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.aroundClick(new ConfirmDateClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ChooseRangeDateDialog$ConfirmDateClickListener clickListener, View v, JoinPoint joinPoint) {
        ChooseRangeDateDialog dialog = clickListener.dialog;

        // startDate is set by the first tap of a range; if it is null or empty, a toast asks for
        // the start date.
        if (TextUtils.isEmpty(dialog.startDate)) {
            Toast.makeText(MainApplication.getContext(), "请点击选择开始日期", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // On a ParseException the stack trace is printed and the value is kept as it was, so
            // the flow continues.
            dialog.startDate = TimeFormatter.formatDate(dialog.startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // endDate stays null until the second tap of a range, and a new first tap clears it again.
        if (TextUtils.isEmpty(dialog.endDate)) {
            Toast.makeText(MainApplication.getContext(), "请点击选择结束日期", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            dialog.endDate = TimeFormatter.formatDate(dialog.endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The listener is told before dismiss; with no listener the dialog just closes.
        if (dialog.listener != null) {
            dialog.listener.onDateRangeSelected(dialog.startDate, dialog.endDate);
        }
        dialog.dismiss();
    }
}
