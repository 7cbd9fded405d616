/*
 * Moves MyLearnLifeActivity's shown day forward by one when the right-hand view is clicked. As in
 * the other click listeners, onClick wraps the click in an AspectJ join point and passes it, with
 * this listener and the view, to ClickAspect.aroundClick through a NextDayClickClosure.
 * onClickBody holds the shift itself.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.app.core.user.activity.NextDayClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NextDayClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initPointcut();
    }

    public final MyLearnLifeActivity activity;

    public NextDayClickListener(MyLearnLifeActivity activity) {
        this.activity = activity;
    }

    public static void initPointcut() {
        Factory factory = new Factory("MyLearnLifeActivity.java", NextDayClickListener.class);
        // Builds the method-execution static part for onClick(View) once, while the class loads.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.MyLearnLifeActivity$4", "android.view.View", "v", "", "void"), 108);
    }
    public static final void onClickBody(com.sd.tongzhuo.user.activity.NextDayClickListener clickListener, View v, JoinPoint j) {
        // +1 reaches shiftDay, which parses the shown day, adds one day, shows it and reloads.
        MyLearnLifeActivity.shiftDayFromTab(clickListener.activity, +1);
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, j};
        // The args order of listener, view and join point matches the parameters of onClickBody.
        aspect.aroundClick(new NextDayClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
