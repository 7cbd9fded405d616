/*
 * Click handler for the next button on the daka screen, routed through an AspectJ click aspect.
 * onClick builds a join point from the static part prepared once in the static initializer. It
 * packs the listener, the view and that join point into a closure and passes it to the aspect's
 * aroundClick. onNextClicked records an analytics event and forwards the activity to the summary
 * screen.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import com.click.aspect.core.ClickAspect;
import com.app.core.learn.DakaClickClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NextClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer and shared by every instance for building join points.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnDakaActivity activity;

    public NextClickListener(LearnDakaActivity activity) {
        this.activity = activity;
    }

    /**
     * Static so the closure can call it with the listener passed in as the first argument.
     */
    public static final void onNextClicked(NextClickListener nextClickListener, View view, JoinPoint joinPoint) {
        MobclickAgent.onEvent(nextClickListener.activity, "TAB_STUDY_FIN3");
        LearnDakaActivity.forwardToSummary(nextClickListener.activity);
    }

    static {
        initStaticPart();
    }

    // The click is handed to the AOP aspect, which runs onNextClicked through the closure.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new DakaClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LearnDakaActivity.java", NextClickListener.class);
        // This signature describes the click method the join point reports to the aspect.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnDakaActivity$1", "android.view.View", "v", "", "void"), 76);
    }
}
