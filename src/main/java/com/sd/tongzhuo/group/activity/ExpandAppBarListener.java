/*
 * Expands the group screen's app bar when the title is tapped. onClick wraps the listener, the
 * view and a runtime JoinPoint in an ExpandAppBarClosure and passes it to ClickAspect.aroundClick.
 * expandAppBar holds the action and reads state through DakaGroupMemActivity's static accessors.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 展开AppBar的监听事件
 */
public class ExpandAppBarListener implements View.OnClickListener {

    public final DakaGroupMemActivity activity;

    public ExpandAppBarListener(DakaGroupMemActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DakaGroupMemActivity.java", ExpandAppBarListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory
                        .makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupMemActivity$2", "android.view.View",
                                "v", "", "void"), 173);
    }

    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 点击后实际执行的逻辑
     */
    public static final void expandAppBar(ExpandAppBarListener listener, View view, JoinPoint proceedingJoinPoint) {
        // Skips the call only when already EXPANDED; a null state, before any offset callback,
        // still expands, with animation.
        if (DakaGroupMemActivity.getAppBarState(listener.activity) != DakaGroupMemActivity.AppBarState.EXPANDED) {
            DakaGroupMemActivity.getAppBarLayout(listener.activity).setExpanded(true, true);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        ClickAspect aspect = ClickAspect
                .aspectOf();
        Object[] object = {this, view, proceedingJoinPoint};
        aspect.aroundClick(new ExpandAppBarClosure(object).linkClosureAndJoinPoint(69648));
    }
}
