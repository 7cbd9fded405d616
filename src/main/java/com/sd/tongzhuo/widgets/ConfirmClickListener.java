package com.sd.tongzhuo.widgets;

import android.view.View;

import app.common.core.widget.ConfirmClickWrapper;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Confirm-button handler: reads the wheel's current index, maps it to hours or days, and reports
 * the value.
 */
public class ConfirmClickListener implements View.OnClickListener {

    public static a_2.a_3 staticPart = null;

    public final DakaGroupSetTargetDialog dialog;

    static {
        initStaticPart();
    }

    public ConfirmClickListener(DakaGroupSetTargetDialog dialog) {
        this.dialog = dialog;
    }

    // Builds the join point description used by the click aspect
    public static void initStaticPart() {
        b_2 factory = new b_2("DakaGroupSetTargetDialog.java", ConfirmClickListener.class);
        staticPart = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog$2", "android.view.View", "v", "",
                        "void"), 86);
    }

    // The click is handed to the aspect, which runs handleClick through the closure
    @Override
    public void onClick(View view) {
        a_2 joinPoint = b_2.a(staticPart, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new ConfirmClickWrapper(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ConfirmClickListener listener, View view,
                             a_2 joinPoint) {
        int selected;
        // Must use the same unitType branch as onCreateView, otherwise the index is looked up in
        // the wrong list.
        if (DakaGroupSetTargetDialog.getUnitType(listener.dialog) == 1) {
            selected = ((Integer) DakaGroupSetTargetDialog.getHourOptions(listener.dialog)
                    .get(DakaGroupSetTargetDialog.getWheelView(listener.dialog).getCurrentItem())).intValue();
        } else {
            selected = ((Integer) DakaGroupSetTargetDialog.getDayOptions(listener.dialog)
                    .get(DakaGroupSetTargetDialog.getWheelView(listener.dialog).getCurrentItem())).intValue();
        }

        // Throws NullPointerException if setSelectListener was never called; in that case the
        // dialog is also not dismissed.
        DakaGroupSetTargetDialog.getSelectListener(listener.dialog).onValueSelected(selected);
        listener.dialog.dismiss();
    }

}
