/*
 * Click handler for the exam-target card of ChooseLearnTargetActivity, routed through
 * ClickAspect's around-click advice by way of an ExamTargetClickClosure. handleClick sets the
 * activity's selected to 1, redraws the card backgrounds, and starts ChooseExamTargetActivity.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.user.activity.ExamTargetClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExamTargetClickListener implements View.OnClickListener {

    public final ChooseLearnTargetActivity activity;

    public ExamTargetClickListener(ChooseLearnTargetActivity activity) {
        this.activity = activity;
    }

    // The click is routed through the aspect, which runs handleClick via the closure
    @Override
    public void onClick(View v) {
        // Pairs the static part made at class load with this listener as both this and target, and
        // v as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new ExamTargetClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ExamTargetClickListener examTargetClickListener, View v, JoinPoint joinPoint) {
        // selected has to change before updateSelection, which compares it with the value last
        // drawn.
        examTargetClickListener.activity.selected = 1;
        examTargetClickListener.activity.updateSelection();
        Intent intent = new Intent(examTargetClickListener.activity, ChooseExamTargetActivity.class);
        examTargetClickListener.activity.startActivity(intent);
    }

    /**
     * Assigned once in the static initializer and shared by every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs at class load, so clickJoinPoint is set before the first click.
        createJoinPoint();
    }

    public static void createJoinPoint() {
        Factory factory = new Factory("ChooseLearnTargetActivity.java", ExamTargetClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.ChooseLearnTargetActivity$2", "android.view.View", "v", "", "void"), 56);
    }
}
