/*
 * Routes the back click through ClickAspect. onClick creates a join point from the shared static
 * part, wraps the listener, view and join point in a CloseClickClosure, and passes it to
 * aroundClick. handleClick is the click body, and onClick never calls it itself.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.aspect.CloseClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Back button. It closes the activity.
 */
public class DoneShareCloseClickListener implements View.OnClickListener {

    /**
     * Declared above the static block, so this null is assigned first and initJoinPoint then
     * replaces it; moving the block above this line would leave the field null.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public DoneShareCloseClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once, when the class loads. Every click reuses this join point.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", DoneShareCloseClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$1", "android.view.View", "v", "", "void"), 132);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the aspect object, not handled directly.
        JoinPoint joinPoint = Factory.makeJP(DoneShareCloseClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new CloseClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(DoneShareCloseClickListener wrapper, View v, JoinPoint joinPoint) {
        // Ends the activity the listener has held since construction.
        wrapper.activity.finish();
    }
}
