/*
 * Handles taps on the college image of InfoEditStep3Activity by passing them through
 * ClickAspect.aroundClick as a closure over the listener, the view and a join point; handleClick
 * carries the effect, choosing identity 2.
 */
package com.sd.tongzhuo.user.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import common.core.app.user.aspect.CollegeStudentClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CollegeStudentClickListener implements View.OnClickListener {

    /**
     * Built once in the static block, so it is already set when any onClick call passes it to
     * Factory.makeJP.
     */
    public static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcut();
    }

    public final InfoEditStep3Activity activity;

    public CollegeStudentClickListener(InfoEditStep3Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化切面计划
     */
    public static void initPointcut() {
        Factory factory = new Factory("InfoEditStep3Activity.java", CollegeStudentClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.InfoEditStep3Activity$3", "android.view.View", "v", "", "void"),
                75);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect
        JoinPoint factory = Factory.makeJP(clickPointcut, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        aspect.aroundClick(new CollegeStudentClickClosure(new Object[]{this, v, factory}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(CollegeStudentClickListener collegeStudentClickListener, View v, JoinPoint joinPoint) {
        // Setting the field before calling updateIdentityImages matters, since that method
        // compares it with appliedIdentity; the join point argument is not read.
        collegeStudentClickListener.activity.selectedIdentity = 2;
        collegeStudentClickListener.activity.updateIdentityImages();
    }
}
