/*
 * Switches the home screen's side panel between two widths when the toggle view is tapped. The tap
 * goes through ClickAspect.aroundClick inside a ToggleWidthClickClosure. toggleWidthPanel then
 * does the switch through the activity's static accessors for panelExpanded, the width animator
 * and the toggle image.
 */
package com.sd.tongzhuo.learntimeroom;

import android.animation.ValueAnimator;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.learntimeroom.ToggleWidthClickClosure;
import com.sd.tongzhuo.utils.DensityUtil;

import com.sd.tongzhuo.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ToggleWidthClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart joinPoint = null;

    public final LearnTimeRoomHomeActivity activity;

    static {
        createJoinPoint();
    }

    public ToggleWidthClickListener(LearnTimeRoomHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, clickJoinPoint};
        aspect.aroundClick(new ToggleWidthClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * When panelExpanded is true, the panel sits at 57dp with open_icon. A tap then animates from
     * 57dp to 164dp, stores false and shows close_icon; the next tap reverses it. The flag and
     * icon change as soon as the animation starts, not when it ends.
     */
    public static final void toggleWidthPanel(ToggleWidthClickListener toggleWidthClickListener, View v, JoinPoint joinPoint) {
        ValueAnimator animator;
        if (LearnTimeRoomHomeActivity.getPanelExpanded(toggleWidthClickListener.activity)) {
            // Both ends go through DensityUtil.dp2px with the activity as context, so the animated
            // values are pixels written straight into the panel's layout width.
            animator = LearnTimeRoomHomeActivity.animateWidth(toggleWidthClickListener.activity, DensityUtil.dp2px(toggleWidthClickListener.activity, 57), DensityUtil.dp2px(toggleWidthClickListener.activity, 164)) ;
            animator.start();
            LearnTimeRoomHomeActivity.setPanelExpanded(toggleWidthClickListener.activity, false);
            LearnTimeRoomHomeActivity.getToggleImage(toggleWidthClickListener.activity).setImageResource(R.drawable.close_icon);
        } else {
            animator = LearnTimeRoomHomeActivity.animateWidth(toggleWidthClickListener.activity, DensityUtil.dp2px(toggleWidthClickListener.activity, 164), DensityUtil.dp2px(toggleWidthClickListener.activity, 57));
            animator.start();
            LearnTimeRoomHomeActivity.setPanelExpanded(toggleWidthClickListener.activity, true);
            LearnTimeRoomHomeActivity.getToggleImage(toggleWidthClickListener.activity).setImageResource(R.drawable.open_icon);
        }
    }

    public static void createJoinPoint() {
        Factory factory = new Factory("LearnTimeRoomHomeActivity.java", ToggleWidthClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.LearnTimeRoomHomeActivity$2", "android.view.View", "v", "", "void"), 228);
    }

}
