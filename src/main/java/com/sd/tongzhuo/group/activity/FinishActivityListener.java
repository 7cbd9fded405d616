/*
 * Closes the group screen from its back button. onClick packs the listener, the view and a runtime
 * JoinPoint into a FinishActivityClosure for ClickAspect.aroundClick, and finishActivity, which
 * holds the action, calls finish on the stored activity.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 结束当前Activity的方法
 */
public class FinishActivityListener implements View.OnClickListener {

    public final DakaGroupMemActivity activity;

    public FinishActivityListener(DakaGroupMemActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DakaGroupMemActivity.java", FinishActivityListener.class);
        // Created once in the static initializer and shared by every instance's onClick.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupMemActivity$5", "android.view.View",
                        "v", "", "void"), 233);
    }

    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 点击后实际执行的逻辑
     */
    public static final void finishActivity(FinishActivityListener listener, View view, JoinPoint proceedingJoinPoint) {
        listener.activity.finish();
    }

    @Override
    public void onClick(View view) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        ClickAspect aspect = ClickAspect
                .aspectOf();
        Object[] object = {this, view, proceedingJoinPoint};
        aspect.aroundClick(new FinishActivityClosure(object).linkClosureAndJoinPoint(69648));
    }
}
