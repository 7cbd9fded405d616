/*
 * Handles taps on the liberals image of InfoEditStep3Activity: onClick hands
 * ClickAspect.aroundClick a closure over the listener, the view and a join point, and handleClick
 * holds the effect, choosing identity 4.
 */
package com.sd.tongzhuo.user.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import common.core.app.user.aspect.LiberalsClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiberalsClickListener implements View.OnClickListener {

    /**
     * Set by initPointcut from the static block at class initialization, before any instance
     * exists to call onClick.
     */
    public static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcut();
    }

    public final InfoEditStep3Activity activity;

    public LiberalsClickListener(InfoEditStep3Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化切面计划
     */
    public static void initPointcut() {
        Factory factory = new Factory("InfoEditStep3Activity.java", LiberalsClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.InfoEditStep3Activity$5", "android.view.View", "v", "", "void"),
                91);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect
        JoinPoint factory = Factory.makeJP(clickPointcut, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        aspect.aroundClick(new LiberalsClickClosure(new Object[]{this, v, factory}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LiberalsClickListener liberalsClickListener, View v, JoinPoint joinPoint) {
        // 4 maps to "liberals" in updateIdentityImages, which must run after this assignment
        // because it reads selectedIdentity; the join point is not used.
        liberalsClickListener.activity.selectedIdentity = 4;
        liberalsClickListener.activity.updateIdentityImages();
    }
}
