/*
 * Closes the guest group screen when its toggle icon is clicked. onClick builds an AspectJ join
 * point from the shared static part. It then hands a FinishClickClosure holding this listener, the
 * view and that join point to ClickAspect's aroundClick. closeScreen takes those same three values
 * and finishes the owning activity.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.group.activity.FinishClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DakaGroupGuestActivity$FinishClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart staticPart = null;
    public final DakaGroupGuestActivity activity;

    /**
     * Builds the static part once, from the static initializer, so it exists before any onClick
     * passes it to Factory.makeJP.
     */
    public static void initStaticPart() {
        Factory factory = new Factory("DakaGroupGuestActivity.java", DakaGroupGuestActivity$FinishClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupGuestActivity$3", "android.view.View", "v", "", "void"), 198);
    }

    static {
        initStaticPart();
    }

    public DakaGroupGuestActivity$FinishClickListener(DakaGroupGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect.aspectOf().aroundClick(new FinishClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void closeScreen(DakaGroupGuestActivity$FinishClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }
}
