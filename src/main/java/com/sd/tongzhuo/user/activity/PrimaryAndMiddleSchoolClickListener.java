/*
 * Handles taps on the primary and middle school image of InfoEditStep3Activity. onClick packs the
 * listener, the view and a new join point into a closure for ClickAspect.aroundClick, while
 * handleClick holds the effect, choosing identity 1.
 */
package com.sd.tongzhuo.user.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import common.core.app.user.aspect.PrimaryAndMiddleSchoolClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrimaryAndMiddleSchoolClickListener implements View.OnClickListener {
    public final InfoEditStep3Activity activity;
    public PrimaryAndMiddleSchoolClickListener(InfoEditStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect
        JoinPoint factory = Factory.makeJP(clickPointcut, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        aspect.aroundClick(new PrimaryAndMiddleSchoolClickClosure(new Object[]{this, v, factory}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(PrimaryAndMiddleSchoolClickListener primaryAndMiddleSchoolClickListener, View v, JoinPoint joinPoint) {
        // 1 maps to "primary_and_middle_school" when updateIdentityImages submits it; the join
        // point parameter is not read.
        primaryAndMiddleSchoolClickListener.activity.selectedIdentity = 1;
        primaryAndMiddleSchoolClickListener.activity.updateIdentityImages();
    }
    /**
     * Declared after the methods that use it, yet the static block below still runs at class
     * initialization, before any instance is built, so onClick sees it set.
     */
    public static JoinPoint.StaticPart clickPointcut;
    static {
        initPointcut();
    }

    /**
     * 初始化切面计划
     */
    public static void initPointcut() {
        Factory factory = new Factory("InfoEditStep3Activity.java", PrimaryAndMiddleSchoolClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.InfoEditStep3Activity$2", "android.view.View", "v", "", "void"),
                67);
    }
}
