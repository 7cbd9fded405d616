/*
 * Closes the invite-code screen when its close control is clicked, passing the click through an
 * AspectJ join point rather than acting directly. onClick packs the listener, the view and a join
 * point into a CloseClickClosure and hands it to ClickAspect.aroundClick. onClickBody holds the
 * single step that finishes the activity.
 */
package com.sd.tongzhuo.user.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import common.app.base.aop.closure.CloseClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CloseClickListener implements View.OnClickListener {
    // Static part of the join point for onClick, built once when the class loads.
    public static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The screen this listener closes, fixed in the constructor; onClickBody calls finish on it.
     */
    public final InviteNewCodeActivity activity;

    static {
        initJoinPoint();
    }

    public CloseClickListener(InviteNewCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Describes onClick as a method-execution join point. The static block runs this at class
     * load, so clickJoinPoint is set before any onClick call passes it to Factory.makeJP.
     */
    public static void initJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("InviteNewCodeActivity.java", CloseClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.InviteNewCodeActivity$2", "android.view.View", "v",
                "", "void"), 111);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new CloseClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Actual click work, run by the aspect through the closure.
    public static final void onClickBody(CloseClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }
}
