/*
 * Handles taps on the single quit button. onClick wraps the listener, the view and a join point
 * into a ToggleGroupClickClosure for ClickAspect's aroundClick, which runs handleToggleGroup.
 * Which action runs depends on the activity's isBuilder flag at tap time.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.group.closure.ToggleGroupClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiscussGroupInfoActivity$ToggleGroupClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor, set once by the static initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$ToggleGroupClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$ToggleGroupClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$3", "android.view.View", "v", "", "void"), 131);
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per click, holding this listener and the view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new ToggleGroupClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure: the builder dissolves the group, others leave it
    public static final void handleToggleGroup(DiscussGroupInfoActivity$ToggleGroupClickListener listener, View v, JoinPoint joinPoint) {
        // Both branches show a progress dialog and, on success, post an event and finish the
        // activity.
        if (listener.activity.isBuilder) {
            listener.activity.dissolveGroup();
        } else {
            listener.activity.quitGroup();
        }
    }
}
