/*
 * Handles the confirm button of a LiveHostBottomDialog by passing each tap to ClickAspect's around
 * advice instead of acting directly. onClick bundles the listener, the view and a join point into
 * a ConfirmClickClosure. The real work sits in the static dismissAndNotify, which is given the
 * listener explicitly, closes its dialog and then notifies the dialog's listener.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.closure.ConfirmClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HostConfirmClickListener implements View.OnClickListener {
    /**
     * Public and mutable; it stays null until the static initializer runs initStaticPart, and
     * every join point built in onClick reads it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The dialog this button belongs to, read by dismissAndNotify.
     */
    public final LiveHostBottomDialog dialog;

    public HostConfirmClickListener(LiveHostBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The click passes through ClickAspect, which decides whether dismissAndNotify runs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The closure receives the listener, the view and the join point in the same order that
        // dismissAndNotify takes them.
        aspect.aroundClick(new ConfirmClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Dismisses, then calls onPrimaryAction if a listener is set.
     */
    public static final void dismissAndNotify(HostConfirmClickListener HostConfirmClickListener, View v, JoinPoint joinPoint) {
        HostConfirmClickListener.dialog.dismiss();
        // The listener is read from the dialog at click time, so one set after the button was
        // wired is still used.
        if (LiveHostBottomDialog.getListener(HostConfirmClickListener.dialog) != null) {
            LiveHostBottomDialog.getListener(HostConfirmClickListener.dialog).onPrimaryAction();
        }
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        // Built once in the static initializer and reused for every click.
        Factory factory = new Factory("LiveHostBottomDialog.java", HostConfirmClickListener.class);
        // The signature describes a public onClick of LiveHostBottomDialog$1 that takes one View
        // named v and returns void; this is the join point reported to the aspect.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.LiveHostBottomDialog$1", "android.view.View", "v", "", "void"), 42);
    }
}
