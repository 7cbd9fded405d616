/*
 * Handles the confirm button of the target-picking dialog. A tap goes through the click aspect,
 * and handleClick turns the wheel's current position into a number, reports it and closes the
 * dialog. The dialog's unit type, option lists, wheel and select listener are all read through its
 * static getters at tap time.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.common.core.widget.ConfirmClickWrapper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfirmClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;

    public final DakaGroupSetTargetDialog dialog;

    static {
        initStaticPart();
    }

    public ConfirmClickListener(DakaGroupSetTargetDialog dialog) {
        this.dialog = dialog;
    }

    // Builds the join point description used by the click aspect
    public static void initStaticPart() {
        Factory factory = new Factory("DakaGroupSetTargetDialog.java", ConfirmClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog$2", "android.view.View", "v", "",
                        "void"), 86);
    }

    // The click is handed to the aspect, which runs handleClick through the closure
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new ConfirmClickWrapper(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ConfirmClickListener listener, View view,
                             JoinPoint joinPoint) {
        // The wheel position indexes the list that matches the unit type, the same choice
        // onCreateView made when binding the wheel. For example, unit type 1 with item 2 yields 3,
        // and any other type with item 3 yields 4.
        int selected;
        if (DakaGroupSetTargetDialog.getUnitType(listener.dialog) == 1) {
            selected = ((Integer) DakaGroupSetTargetDialog.getHourOptions(listener.dialog)
                    .get(DakaGroupSetTargetDialog.getWheelView(listener.dialog).getCurrentItem())).intValue();
        } else {
            selected = ((Integer) DakaGroupSetTargetDialog.getDayOptions(listener.dialog)
                    .get(DakaGroupSetTargetDialog.getWheelView(listener.dialog).getCurrentItem())).intValue();
        }

        // The value is reported to the select listener before dismiss is called.
        DakaGroupSetTargetDialog.getSelectListener(listener.dialog).onValueSelected(selected);
        listener.dialog.dismiss();
    }

}
