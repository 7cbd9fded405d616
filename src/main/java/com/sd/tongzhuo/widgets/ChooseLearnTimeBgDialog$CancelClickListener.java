package com.sd.tongzhuo.widgets;

import android.view.View;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Close button handler for ChooseLearnTimeBgDialog; the click is routed through an aspect before
 * handleClick runs.
 */
public class ChooseLearnTimeBgDialog$CancelClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final ChooseLearnTimeBgDialog dialog;

    static {
        // The join point must be built before any click, so it is created once when the class
        // loads.
        initJoinPoint();
    }

    public ChooseLearnTimeBgDialog$CancelClickListener(ChooseLearnTimeBgDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("ChooseLearnTimeBgDialog.java", ChooseLearnTimeBgDialog$CancelClickListener.class);
        clickJoinPoint = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog$1", "android.view.View", "v", "",
                        "void"), 87);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.a(new CancelBgClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Dismisses first, then tells the listener the choice was cancelled.
     */
    public static final void handleClick(ChooseLearnTimeBgDialog$CancelClickListener clickListener, View v, a_2 joinPoint) {
        clickListener.dialog.dismiss();
        if (clickListener.dialog.listener != null) {
            clickListener.dialog.listener.cancel();
        }
    }
}
