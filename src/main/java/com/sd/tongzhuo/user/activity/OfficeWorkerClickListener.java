package com.sd.tongzhuo.user.activity;

import android.view.View;

import common.core.app.user.aspect.OfficeWorkerClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Click handler for identity 3. It routes the click through the aspect in the same way as the
 * other identity listeners.
 */
public class OfficeWorkerClickListener implements View.OnClickListener {

    public static a_2.a_3 clickPointcut;

    static {
        initPointcut();
    }

    public final InfoEditStep3Activity activity;

    public OfficeWorkerClickListener(InfoEditStep3Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化切面计划
     */
    public static void initPointcut() {
        // Static join-point description reused by every click. It is built once, when the class
        // loads.
        b_2 factory = new b_2("InfoEditStep3Activity.java", OfficeWorkerClickListener.class);
        clickPointcut = factory.a(
                "method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.user.activity.InfoEditStep3Activity$4", "android.view.View", "v", "", "void"),
                83);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect
        a_2 factory = b_2.a(clickPointcut, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        aspect.a(new OfficeWorkerClickClosure(new Object[]{this, v, factory}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body the closure runs for the click. It marks identity 3 and refreshes the images.
     */
    public static final void handleClick(OfficeWorkerClickListener officeWorkerClickListener, View v, a_2 joinPoint) {
        officeWorkerClickListener.activity.selectedIdentity = 3;
        officeWorkerClickListener.activity.updateIdentityImages();
    }
}
