/*
 * Listener for the share-to-community button, whose click work is empty. onClick passes a closure
 * of the listener, the view and a fresh join point to ClickAspect.aroundClick, and handleClick has
 * no body.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.aspect.PlaceholderClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlaceholderClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer and reused to make each click's join point.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    /**
     * The activity argument is not stored.
     */
    public PlaceholderClickListener(LearnTimeDoneShareActivity activity) {

    }

    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", PlaceholderClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$10", "android.view.View", "v", "", "void"), 318);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(PlaceholderClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new PlaceholderClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    /**
     * Empty body, so a click changes no state.
     */
    public static final void handleClick(PlaceholderClickListener wrapper, View v, JoinPoint joinPoint) {
    }
}
