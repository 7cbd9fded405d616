/*
 * Finishes the owning InteractionMessageActivity on click, but routes the click through
 * ClickAspect instead of calling finish directly. Class loading runs ajc$preClinit, which fills
 * ajc$tjp_0 with a static method-execution part describing onClick. Each onClick builds a join
 * point from that part, packs the listener, the view and the join point into a FinishClickClosure,
 * and passes it to aroundClick. onClick_aroundBody0 holds the finish() call itself.
 */
package com.sd.tongzhuo.message.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.aspect.closure.FinishClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FinishClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final InteractionMessageActivity activity;

    public FinishClickListener(InteractionMessageActivity activity) {
        this.activity = activity;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("InteractionMessageActivity.java", FinishClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.message.activity.InteractionMessageActivity$1", "android.view.View", "v", "", "void"), 58);
    }

    public static final void onClick_aroundBody0(FinishClickListener finishClickListener, View view, JoinPoint joinPoint) {
        finishClickListener.activity.finish();
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包装后执行
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] objArr = {this, v, joinPoint};
        aspect.aroundClick(new FinishClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    static {
        // Fills ajc$tjp_0 once at class load, before any instance can receive a click.
        ajc$preClinit();
    }
}
