/*
 * Handles the dismiss button of a LiveHostBottomDialog, passing each tap through ClickAspect's
 * around advice in a DismissClickClosure. The static dismissAndNotify, which is given the listener
 * explicitly, does the work.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.closure.DismissClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HostDismissClickListener implements View.OnClickListener {
    /**
     * Public and mutable; it stays null until the static initializer runs initStaticPart, and
     * every join point built in onClick reads it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LiveHostBottomDialog dialog;

    public HostDismissClickListener(LiveHostBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Still passes through ClickAspect even though no listener is notified.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The closure receives the listener, the view and the join point in that order, matching
        // dismissAndNotify's parameters.
        aspect.aroundClick(new DismissClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only dismisses; HostActionListener is never called for this button.
     */
    public static final void dismissAndNotify(HostDismissClickListener HostDismissClickListener, View v, JoinPoint joinPoint) {
        HostDismissClickListener.dialog.dismiss();
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LiveHostBottomDialog.java", HostDismissClickListener.class);
        // Mirrors the confirm listener's static part but describes onClick of
        // LiveHostBottomDialog$3.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.LiveHostBottomDialog$3", "android.view.View", "v", "", "void"), 63);
    }
}
