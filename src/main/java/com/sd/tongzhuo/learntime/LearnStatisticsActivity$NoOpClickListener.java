/*
 * Gives a view a click listener whose action is empty: the click still goes through ClickAspect
 * with a NoOpClosure, but doNothing has no body.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import core.app.closure.NoOpClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 空操作点击事件监听器
public class LearnStatisticsActivity$NoOpClickListener implements View.OnClickListener {
    /**
     * Built once when the class loads; each click pairs it with this listener and the view.
     */
    public static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    /**
     * The activity argument is accepted but not stored, so this listener holds no reference to it.
     */
    public LearnStatisticsActivity$NoOpClickListener(LearnStatisticsActivity activity) {}

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$NoOpClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$9", "android.view.View", "v",
                "", "void"), 322);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new NoOpClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Its parameters mirror the args array built in onClick, though none of them are read.
     */
    public static final void doNothing(LearnStatisticsActivity$NoOpClickListener listener, View view, JoinPoint joinPoint) {
// 不执行任何操作
    }
}
