package com.sd.tongzhuo.widgets;

import android.view.View;

import app.common.core.widget.DismissClickWrapper;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Cancel-button handler for DakaGroupSetTargetDialog; it only dismisses, without notifying any
 * listener.
 */
public class DismissClickListener implements View.OnClickListener {

    public static a_2.a_3 staticPart = null;

    public final DakaGroupSetTargetDialog dialog;

    static {
        initStaticPart();
    }

    public DismissClickListener(DakaGroupSetTargetDialog dialog) {
        this.dialog = dialog;
    }

    // Builds the join point description used by the click aspect
    public static void initStaticPart() {
        b_2 factory = new b_2("DakaGroupSetTargetDialog.java", DismissClickListener.class);
        staticPart = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.DakaGroupSetTargetDialog$1", "android.view.View", "v", "",
                        "void"), 78);
    }

    // The click is handed to the aspect, which runs handleClick through the closure
    @Override public void onClick(View view) {
        a_2 joinPoint = b_2.a(staticPart, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new DismissClickWrapper(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Invoked via the aspect's closure, not directly from onClick.
     */
    public static final void handleClick(DismissClickListener listener, View view,
                             a_2 joinPoint) {
        listener.dialog.dismiss();
    }

}
