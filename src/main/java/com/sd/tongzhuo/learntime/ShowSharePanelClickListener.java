/*
 * Opens the share panel when the share button is clicked. onClick passes a closure of the
 * listener, the view and a fresh join point to ClickAspect.aroundClick, and handleClick changes
 * the views through the activity fields bound in initViews.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.aspect.ShowSharePanelClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowSharePanelClickListener implements View.OnClickListener {

    /**
     * Shared static part, created once by the static initializer.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public ShowSharePanelClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", ShowSharePanelClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$11", "android.view.View", "v", "", "void"), 324);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ShowSharePanelClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new ShowSharePanelClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(ShowSharePanelClickListener wrapper, View v, JoinPoint joinPoint) {
        // Reverses HideSharePanelClickListener: shows the share panel, hides the buttons and entry
        // panels, and animates the capture area back to full scale from the 0.8 that the hide
        // action leaves.
        wrapper.activity.sharePanel.setVisibility(View.VISIBLE);
        wrapper.activity.shareButtonsPanel.setVisibility(View.GONE);
        wrapper.activity.captureView.animate().scaleX(1F).scaleY(1F).start();
        wrapper.activity.shareEntryPanel.setVisibility(View.GONE);
    }
}
