package com.sd.tongzhuo.group.activity;

import android.view.View;

import c.o.a.j.a.FinishClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Close-button listener. onClick only packages the view and join point into a FinishClickClosure,
 * and the actual work is in closeScreen.
 */
public class DakaGroupGuestActivity$FinishClickListener implements View.OnClickListener {
    public static a_2.a_3 staticPart = null;
    public final DakaGroupGuestActivity activity;

    public static void initStaticPart() {
        // Built once when the class loads and reused for every click.
        b_2 factory = new b_2("DakaGroupGuestActivity.java", DakaGroupGuestActivity$FinishClickListener.class);
        staticPart = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupGuestActivity$3", "android.view.View", "v", "", "void"), 198);
    }

    static {
        initStaticPart();
    }

    public DakaGroupGuestActivity$FinishClickListener(DakaGroupGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 joinPoint = b_2.a(staticPart, this, this, view);
        c.m.a.a.a_2.b().a(new FinishClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Closing simply finishes the activity, with no confirmation.
     */
    public static final void closeScreen(DakaGroupGuestActivity$FinishClickListener listener, View view, a_2 joinPoint) {
        listener.activity.finish();
    }
}
