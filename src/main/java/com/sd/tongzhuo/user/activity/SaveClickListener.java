/*
 * Save-button click handler that routes each click through the shared click aspect instead of
 * saving directly. A static join-point description is built once when the class loads. onClick
 * packs this listener, the view and a new join point into a closure and hands it to
 * ClickAspect.aroundClick. performClick holds the save step itself.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import common.app.core.aspect.closure.SaveClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * description: 保存点击事件处理
 */
public class SaveClickListener implements View.OnClickListener {

    /**
     * Built once in the static block and reused for every click on every instance.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;

    private final CreateLearnTargetActivity activity;

    static {
        initStaticPart();
    }

    public SaveClickListener(CreateLearnTargetActivity activity) {
        this.activity = activity;
    }

    // 初始化切面连接点信息
    public static void initStaticPart() {
        // Describes onClick as a method-execution join point with a single View parameter and a
        // void return.
        Factory factory = new Factory("CreateLearnTargetActivity.java", SaveClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.CreateLearnTargetActivity$2",
                        "android.view.View", "v", "", "void"), 86);
    }

    @Override
    public void onClick(View v) {
        // 交给点击切面处理，由切面决定是否执行点击逻辑
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The argument order (listener, view, join point) matches the parameters of performClick.
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new SaveClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only this method triggers the save; the view and join point are not used here.
     */
    public static final void performClick(SaveClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.saveTarget();
    }
}
