/*
 * Closes the home activity when its close button is tapped, but sends the tap through ClickAspect
 * first. onClick wraps this listener, the clicked view and a join point into a CloseClickClosure
 * and passes it to aroundClick. The join point is built from the shared static part. closeActivity
 * holds the finishing step and uses the activity captured at construction.
 */
package com.sd.tongzhuo.learntimeroom;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.learntimeroom.CloseClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CloseClickListener implements View.OnClickListener {

    /**
     * The static initializer fills this once, before any instance exists, and every click reuses
     * it to build that click's join point.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    public final LearnTimeRoomHomeActivity activity;

    static {
        createJoinPoint();
    }

    public CloseClickListener(LearnTimeRoomHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, clickJoinPoint};
        aspect.aroundClick(new CloseClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void closeActivity(CloseClickListener closeClickListener, View v, JoinPoint joinPoint) {
        closeClickListener.activity.finish();
    }

    public static void createJoinPoint() {
        Factory factory = new Factory("LearnTimeRoomHomeActivity.java", CloseClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.LearnTimeRoomHomeActivity$8", "android.view.View", "v", "", "void"), 293);
    }

}
