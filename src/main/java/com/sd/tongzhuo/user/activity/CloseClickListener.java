package com.sd.tongzhuo.user.activity;

import android.view.View;

import common.app.base.aop.closure.CloseClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

public class CloseClickListener implements View.OnClickListener {
    // Static part of the join point for onClick, built once when the class loads.
    public static a_2.a_3 clickJoinPoint = null;
    public final InviteNewCodeActivity activity;

    static {
        initJoinPoint();
    }

    public CloseClickListener(InviteNewCodeActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        b_2 factory;
        // The join point describes the enclosing activity's anonymous listener class and its
        // source line, not this class.
        clickJoinPoint = (factory = new b_2("InviteNewCodeActivity.java", CloseClickListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.user.activity.InviteNewCodeActivity$2", "android.view.View", "v",
                "", "void"), 111);
    }

    /**
     * The click is routed through the aspect. The real work runs only when the aspect invokes the
     * closure, which then calls onClickBody.
     */
    @Override public void onClick(View view) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, view);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, view, joinPoint};
        aspect.a(new CloseClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Actual click work, run by the aspect through the closure.
    public static final void onClickBody(CloseClickListener listener, View view, a_2 joinPoint) {
        // Closing the screen means finishing the activity that created this listener.
        listener.activity.finish();
    }
}
