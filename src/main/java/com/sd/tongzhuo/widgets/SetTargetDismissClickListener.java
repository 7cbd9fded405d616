/*
 * Sends clicks through ClickAspect. onClick builds a join point from the shared static part and
 * hands the aspect a DismissClickWrapper holding the listener, the view and the join point.
 * handleClick holds the click's effect and closes the DakaGroupSetTargetDialog kept since
 * construction. The static part is created when the class loads, so it is ready before any click.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.common.core.widget.DismissClickWrapper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel-button handler for DakaGroupSetTargetDialog; it only dismisses, without notifying any
 * listener.
 */
public class SetTargetDismissClickListener implements View.OnClickListener {

    /**
     * Shared by every instance, and null only until the static initializer has run.
     */
    public static JoinPoint.StaticPart staticPart = null;

    public final DakaGroupSetTargetDialog dialog;

    static {
        initStaticPart();
    }

    public SetTargetDismissClickListener(DakaGroupSetTargetDialog dialog) {
        this.dialog = dialog;
    }

    // Builds the join point description used by the click aspect
    public static void initStaticPart() {
        Factory factory = new Factory("DakaGroupSetTargetDialog.java", SetTargetDismissClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog$1", "android.view.View", "v", "",
                        "void"), 78);
    }

    // The click is handed to the aspect, which runs handleClick through the closure
    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The wrapper reads these by position, so the order must stay listener, view, join point.
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new DismissClickWrapper(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Invoked via the aspect's closure, not directly from onClick.
     */
    public static final void handleClick(SetTargetDismissClickListener listener, View view,
                             JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

}
