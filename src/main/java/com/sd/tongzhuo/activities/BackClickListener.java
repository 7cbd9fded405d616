/*
 * Closes ChooseSchoolActivity when its back icon is tapped, without setting a result, so the
 * caller gets Android's default RESULT_CANCELED. Like the other click listeners here, onClick
 * builds a join point from the static part made at class load and passes a closure to the click
 * aspect, which then reaches handleBackClick.
 */
package com.sd.tongzhuo.activities;

import android.view.View;

import common.app.core.aspect.BackClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BackClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final ChooseSchoolActivity activity;

    public BackClickListener(ChooseSchoolActivity activity) {
        this.activity = activity;
    }

    // The click is routed through the click aspect, which then runs handleBackClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new BackClickClosure(new Object[] {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleBackClick(BackClickListener this_, View v, JoinPoint joinPoint) {
        this_.activity.finish();
    }

    static {
        Factory factory = new Factory("ChooseSchoolActivity.java", BackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.ChooseSchoolActivity$1", "android.view.View", "v", "", "void"),
                87);
    }
}
