/*
 * Closes the statistics screen from a button. onClick packs the listener, the clicked view and a
 * new join point into an array, wraps it in a CloseClosure and hands it to the shared ClickAspect.
 * closeActivity holds the action itself, which finishes the owning activity.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import core.app.closure.CloseClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 关闭点击事件监听器
public class LearnStatisticsActivity$CloseClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer, before any instance exists; every click builds its
     * join point from it.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnStatisticsActivity activity;

    static {
        initStaticPart();
    }

    public LearnStatisticsActivity$CloseClickListener(LearnStatisticsActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$CloseClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$1", "android.view.View", "v",
                "", "void"), 211);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order listener, view, join point matches the parameter order of closeActivity.
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new CloseClosure(args).linkClosureAndJoinPoint(69648));
    }

    // 关闭Activity
    public static final void closeActivity(LearnStatisticsActivity$CloseClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }
}
