package com.sd.tongzhuo.user.activity;

import android.view.View;

import common.core.app.user.aspect.PrimaryAndMiddleSchoolClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Click handler for identity 1. onClick hands the click to the aspect, and handleClick does the
 * actual selection.
 */
public class PrimaryAndMiddleSchoolClickListener implements View.OnClickListener {
    public final InfoEditStep3Activity activity;
    public PrimaryAndMiddleSchoolClickListener(InfoEditStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect
        a_2 factory = b_2.a(clickPointcut, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        aspect.a(new PrimaryAndMiddleSchoolClickClosure(new Object[]{this, v, factory}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body the closure runs, which may happen after the aspect's own logic. It marks identity 1
     * and refreshes the images.
     */
    public static final void handleClick(PrimaryAndMiddleSchoolClickListener primaryAndMiddleSchoolClickListener, View v, a_2 joinPoint) {
        primaryAndMiddleSchoolClickListener.activity.selectedIdentity = 1;
        primaryAndMiddleSchoolClickListener.activity.updateIdentityImages();
    }
    public static a_2.a_3 clickPointcut;
    static {
        initPointcut();
    }

    /**
     * 初始化切面计划
     */
    public static void initPointcut() {
        // Builds the static join-point description that every onClick reuses. It is built once,
        // when the class loads.
        b_2 factory = new b_2("InfoEditStep3Activity.java", PrimaryAndMiddleSchoolClickListener.class);
        clickPointcut = factory.a(
                "method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.user.activity.InfoEditStep3Activity$2", "android.view.View", "v", "", "void"),
                67);
    }
}
