/*
 * Routes a click through ClickAspect. onClick wraps the listener, the view and a join point built
 * from the shared static part into a CancelClickClosure and hands it to the aspect.
 * dismissAndNotify holds the click's effect and takes the same three values in the same order. The
 * static part must exist before the first click, and the static initializer ensures that.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.closure.CancelClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NoticeCancelClickListener implements View.OnClickListener {
    /**
     * Null until the static initializer calls initStaticPart; each later call replaces it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnTimeNoticeDialog dialog;

    public NoticeCancelClickListener(LearnTimeNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks pass through ClickAspect first, which may suppress the click before the dialog
        // reacts.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The closure reads these by position, so the order must stay listener, view, join point.
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Dismisses, then calls cancel if a listener is set; the listener is fetched at click time,
     * not captured.
     */
    public static final void dismissAndNotify(NoticeCancelClickListener NoticeCancelClickListener, View v, JoinPoint joinPoint) {
        NoticeCancelClickListener.dialog.dismiss();
        // The dialog is dismissed first, so cancel runs with the dialog already closing.
        if (LearnTimeNoticeDialog.getListener(NoticeCancelClickListener.dialog) != null) {
            LearnTimeNoticeDialog.getListener(NoticeCancelClickListener.dialog).cancel();
        }
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        // Created once at class load and shared by every instance of this listener.
        Factory factory = new Factory("LearnTimeNoticeDialog.java", NoticeCancelClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.LearnTimeNoticeDialog$3", "android.view.View", "v", "", "void"), 85);
    }
}
