/*
 * Closes the share panel and returns the screen to the share entry view. onClick does not change
 * any views itself. It builds an AspectJ join point, wraps the listener, the view and that join
 * point in a closure, and passes the closure to ClickAspect.aroundClick. The click's effect is in
 * handleClick, which reaches the panels through the activity this listener keeps.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.aspect.HideSharePanelClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HideSharePanelClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer and shared by every instance; each onClick reads it to
     * make a fresh join point.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public HideSharePanelClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", HideSharePanelClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$4", "android.view.View", "v", "", "void"), 226);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(HideSharePanelClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new HideSharePanelClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(HideSharePanelClickListener wrapper, View v, JoinPoint joinPoint) {
        // Undoes ShowSharePanelClickListener: hides the share panel, shows the buttons and entry
        // panels again, and animates the capture area down to 80% scale.
        wrapper.activity.sharePanel.setVisibility(View.GONE);
        wrapper.activity.shareButtonsPanel.setVisibility(View.VISIBLE);
        wrapper.activity.captureView.animate().scaleX(0.8F).scaleY(0.8F).start();
        wrapper.activity.shareEntryPanel.setVisibility(View.VISIBLE);
    }
}
