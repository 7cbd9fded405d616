/*
 * Handles taps on the keep option of LearnTimeNoticeDialog. onClick builds a JoinPoint from the
 * shared static part, wraps it with this listener and the view in a KeepClickClosure, and hands
 * that to ClickAspect.aroundClick. dismissAndNotify closes the dialog, then calls onKeep on the
 * dialog's listener when one is set.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.closure.KeepClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class KeepClickListener implements View.OnClickListener {
    /**
     * Assigned once in the static initializer before any click, and shared by every instance.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnTimeNoticeDialog dialog;

    public KeepClickListener(LearnTimeNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The args array is ordered this, v, joinPoint, which matches the parameters of
        // dismissAndNotify.
        aspect.aroundClick(new KeepClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void dismissAndNotify(KeepClickListener KeepClickListener, View v, JoinPoint joinPoint) {
        // Dismiss comes before the callback. A dialog without a listener is still closed.
        KeepClickListener.dialog.dismiss();
        if (LearnTimeNoticeDialog.getListener(KeepClickListener.dialog) != null) {
            LearnTimeNoticeDialog.getListener(KeepClickListener.dialog).onKeep();
        }
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LearnTimeNoticeDialog.java", KeepClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.LearnTimeNoticeDialog$2", "android.view.View", "v", "", "void"), 75);
    }
}
