/*
 * Click handler for the create-target card of ChooseLearnTargetActivity, routed through
 * ClickAspect's around-click advice. onClick bundles the listener, the view and a join point into
 * a CreateTargetClickClosure. handleClick sets the activity's selected to 2, redraws the card
 * backgrounds, and starts CreateLearnTargetActivity.
 */
package com.sd.tongzhuo.user.activity;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.user.activity.CreateTargetClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreateLearnTargetClickListener implements View.OnClickListener {

    public final ChooseLearnTargetActivity activity;

    public CreateLearnTargetClickListener(ChooseLearnTargetActivity activity) {
        this.activity = activity;
    }

    // The click is routed through the aspect, which runs handleClick via the closure
    @Override
    public void onClick(View v) {
        // The join point joins the static part made at class load with this listener as both this
        // and target, and v as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new CreateTargetClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(CreateLearnTargetClickListener createLearnTargetClickListener, View v, JoinPoint joinPoint) {
        // selected must be set before updateSelection, because updateSelection reads it to choose
        // the backgrounds.
        createLearnTargetClickListener.activity.selected = 2;
        createLearnTargetClickListener.activity.updateSelection();
        Intent intent = new Intent(createLearnTargetClickListener.activity, CreateLearnTargetActivity.class);
        createLearnTargetClickListener.activity.startActivity(intent);
    }

    /**
     * Set once by the static initializer and describes the onClick method execution that each join
     * point refers to.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs at class load, so clickJoinPoint is set before any onClick builds a join point from
        // it.
        createJoinPoint();
    }

    public static void createJoinPoint() {
        Factory factory = new Factory("ChooseLearnTargetActivity.java", CreateLearnTargetClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.ChooseLearnTargetActivity$3", "android.view.View", "v", "", "void"), 68);
    }
}
