/*
 * Dismisses the date range dialog when its close view is tapped. As with the other listeners, a
 * static join point is built once at class load. Each click goes to the click aspect as a closure
 * that holds this listener, the view and a new join point. handleClick only dismisses the dialog
 * and does not tell the dialog's listener.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseRangeDateDialog$CloseClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ChooseRangeDateDialog dialog;

    static {
        // Runs once, before any click reads clickJoinPoint.
        initJoinPoint();
    }

    public ChooseRangeDateDialog$CloseClickListener(ChooseRangeDateDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("ChooseRangeDateDialog.java", ChooseRangeDateDialog$CloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.ChooseRangeDateDialog$2", "android.view.View", "v", "",
                        "void"), 76);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.aroundClick(new CloseDateClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ChooseRangeDateDialog$CloseClickListener clickListener, View v, JoinPoint joinPoint) {
        clickListener.dialog.dismiss();
    }
}
