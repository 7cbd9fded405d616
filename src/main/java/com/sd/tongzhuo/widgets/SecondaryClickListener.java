/*
 * Handles taps on the secondary option of LiveHostBottomDialog. onClick builds a JoinPoint from
 * the shared static part, wraps it with this listener and the tapped view in a
 * SecondaryClickClosure, and passes that to ClickAspect.aroundClick. dismissAndNotify closes the
 * dialog, then calls onSecondaryAction on the dialog's HostActionListener when one is set.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.closure.SecondaryClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SecondaryClickListener implements View.OnClickListener {
    /**
     * Created once by initStaticPart in the static initializer, before any click, and shared by
     * all instances.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LiveHostBottomDialog dialog;

    public SecondaryClickListener(LiveHostBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The args are ordered this, v, joinPoint, the same order as the parameters of
        // dismissAndNotify.
        aspect.aroundClick(new SecondaryClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void dismissAndNotify(SecondaryClickListener SecondaryClickListener, View v, JoinPoint joinPoint) {
        // The dialog is dismissed even when no listener is set. The null check only guards the
        // callback.
        SecondaryClickListener.dialog.dismiss();
        if (LiveHostBottomDialog.getListener(SecondaryClickListener.dialog) != null) {
            LiveHostBottomDialog.getListener(SecondaryClickListener.dialog).onSecondaryAction();
        }
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LiveHostBottomDialog.java", SecondaryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.LiveHostBottomDialog$2", "android.view.View", "v", "", "void"), 53);
    }
}
