/*
 * Handles the back button on the learning-duration screen. Like the month-picker listener, onClick
 * does not act directly: it packs itself, the view and an AspectJ join point into a
 * LearnDurationBackClosure and hands that to ClickAspect's around advice. finishActivity takes the
 * same three values and closes the activity.
 */
package com.sd.tongzhuo.user.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.app.common.user.closure.LearnDurationBackClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FinishClickListener implements View.OnClickListener {

    /**
     * The static initializer builds this once, and every instance and click shares it.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    public final MyLearnDurationActivity activity;

    static {
        initJoinPoints();
    }

    public FinishClickListener(MyLearnDurationActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MyLearnDurationActivity.java", FinishClickListener.class);
        // Describes an execution of a public void onClick method that takes one View.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.MyLearnDurationActivity$1", "android.view.View", "v", "", "void"), 89);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        ProceedingJoinPoint obj = new LearnDurationBackClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648);
        //点击事件交给切面处理
        ClickAspect.aspectOf().aroundClick(obj);
    }

    public static final void finishActivity(FinishClickListener finishClickListener, View v, JoinPoint joinPoint) {
        finishClickListener.activity.finish();
    }
}
