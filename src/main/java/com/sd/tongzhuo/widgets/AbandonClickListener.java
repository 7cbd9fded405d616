/*
 * Handles taps on the abandon option of LearnTimeNoticeDialog. onClick does not act on the dialog
 * itself. It builds a JoinPoint from the shared static part, wraps it with this listener and the
 * tapped view in an AbandonClickClosure, and passes that to ClickAspect.aroundClick.
 * dismissAndNotify holds the actual effect: it closes the dialog, then reports onAbandon to the
 * dialog's listener if one is set.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.closure.AbandonClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AbandonClickListener implements View.OnClickListener {
    /**
     * Built once by initStaticPart from the static initializer, so it is already set when any
     * instance's onClick runs. All instances share it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnTimeNoticeDialog dialog;

    public AbandonClickListener(LearnTimeNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The closure's args are in the order this, v, joinPoint, which is the same parameter
        // order as dismissAndNotify.
        aspect.aroundClick(new AbandonClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void dismissAndNotify(AbandonClickListener AbandonClickListener, View v, JoinPoint joinPoint) {
        // The dialog is dismissed first, so the listener hears about the choice once the dialog is
        // already closing. A null listener skips only the callback.
        AbandonClickListener.dialog.dismiss();
        if (LearnTimeNoticeDialog.getListener(AbandonClickListener.dialog) != null) {
            LearnTimeNoticeDialog.getListener(AbandonClickListener.dialog).onAbandon();
        }
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LearnTimeNoticeDialog.java", AbandonClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.LearnTimeNoticeDialog$1", "android.view.View", "v", "", "void"), 65);
    }
}
