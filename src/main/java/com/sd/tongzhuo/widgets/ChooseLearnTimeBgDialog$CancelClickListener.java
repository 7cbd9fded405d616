/*
 * Closes the background picker when its close view is tapped. The click goes through the click
 * aspect like the other listeners here, using a join point built once at class load. handleClick
 * dismisses the dialog and then tells its listener, if one is set, that the choice was cancelled.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseLearnTimeBgDialog$CancelClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ChooseLearnTimeBgDialog dialog;

    static {
        // Sets clickJoinPoint once, before onClick can use it.
        initJoinPoint();
    }

    public ChooseLearnTimeBgDialog$CancelClickListener(ChooseLearnTimeBgDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("ChooseLearnTimeBgDialog.java", ChooseLearnTimeBgDialog$CancelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog$1", "android.view.View", "v", "",
                        "void"), 87);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.aroundClick(new CancelBgClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ChooseLearnTimeBgDialog$CancelClickListener clickListener, View v, JoinPoint joinPoint) {
        // Dismiss comes first, so the listener's cancel runs while the dialog is already closing.
        // With a null listener the dialog just closes.
        clickListener.dialog.dismiss();
        if (clickListener.dialog.listener != null) {
            clickListener.dialog.listener.cancel();
        }
    }
}
