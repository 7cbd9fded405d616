package com.sd.tongzhuo.widgets;

import android.view.View;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Close handler for ChooseRangeDateDialog; dismisses without notifying any listener.
 */
public class ChooseRangeDateDialog$CloseClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final ChooseRangeDateDialog dialog;

    static {
        initJoinPoint();
    }

    public ChooseRangeDateDialog$CloseClickListener(ChooseRangeDateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Built once per class load so each click reuses the same static join point.
     */
    public static void initJoinPoint() {
        b_2 factory = new b_2("ChooseRangeDateDialog.java", ChooseRangeDateDialog$CloseClickListener.class);
        clickJoinPoint = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.ChooseRangeDateDialog$2", "android.view.View", "v", "",
                        "void"), 76);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.a(new CloseDateClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Selected dates stay in the dialog fields after dismissal.
     */
    public static final void handleClick(ChooseRangeDateDialog$CloseClickListener clickListener, View v, a_2 joinPoint) {
        clickListener.dialog.dismiss();
    }
}
