/*
 * Moves MyLearnLifeActivity's shown day back by one when the left-hand view is clicked. onClick
 * builds an AspectJ join point from the static part made when the class loads and passes it, with
 * this listener and the view, to ClickAspect.aroundClick through a PreviousDayClickClosure.
 * onClickBody holds the shift and takes those same three values.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.app.core.user.activity.PreviousDayClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreviousDayClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initPointcut();
    }

    public final MyLearnLifeActivity activity;

    public PreviousDayClickListener(MyLearnLifeActivity activity) {
        this.activity = activity;
    }

    public static void initPointcut() {
        Factory factory = new Factory("MyLearnLifeActivity.java", PreviousDayClickListener.class);
        // Builds the method-execution static part for onClick(View) once, from the static block.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.MyLearnLifeActivity$3", "android.view.View", "v", "", "void"), 99);
    }
    public static final void onClickBody(com.sd.tongzhuo.user.activity.PreviousDayClickListener clickListener, View v, JoinPoint j) {
        // -1 reaches shiftDay, which parses the shown day, subtracts one day, shows it and
        // reloads; crossing a month start rolls back into the previous month.
        MyLearnLifeActivity.shiftDayFromTab(clickListener.activity, -1);
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, j};
        // The args order of listener, view and join point matches the parameters of onClickBody.
        aspect.aroundClick(new PreviousDayClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
