/*
 * Handles the back button on the share screen by passing each click to ClickAspect.aroundClick
 * rather than acting directly. A static AspectJ join-point description is built once when the
 * class loads. onClick pairs it with this listener and the view and wraps them in a FinishClosure.
 * The static finishActivity closes the activity the listener was built with.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.learntime.FinishClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FinishClickListener implements View.OnClickListener {
    private final LearnDoneShareActivity activity;

    public FinishClickListener(LearnDoneShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Assigned in the static block below, so it is set before any instance can receive a click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LearnDoneShareActivity.java", FinishClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd" +
                        ".tongzhuo.learntime.LearnDoneShareActivity$1", "android.view.View", "v", "",
                "void"), 124);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new FinishClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Takes the same three values onClick packs into the closure's argument array; only the
     * listener's activity is used.
     */
    public static final void finishActivity(FinishClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }
}
