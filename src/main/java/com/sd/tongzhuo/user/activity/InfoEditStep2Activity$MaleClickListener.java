/*
 * Handles a tap on the male icon in the second profile step. Like the other listeners, it passes
 * the click through the click aspect with a join point built from a static part made once at class
 * load. handleMaleClick stores gender 1 in the activity and then asks the activity to refresh its
 * icons. That refresh also saves the choice if it differs from the last saved one.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.user.activity.MaleClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InfoEditStep2Activity$MaleClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public final InfoEditStep2Activity outer;

    public InfoEditStep2Activity$MaleClickListener(InfoEditStep2Activity outer) {
        this.outer = outer;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("InfoEditStep2Activity.java",
            InfoEditStep2Activity$MaleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1",
                "onClick",
                "com.sd.tongzhuo.user.activity.InfoEditStep2Activity$2",
                "android.view.View",
                "v",
                "",
                "void"),
            64);
    }

    // The click is handed to the click aspect, which runs handleMaleClick through the closure
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] objArr = new Object[]{this, v, joinPoint};
        aspect.aroundClick(new MaleClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    public static final void handleMaleClick(
        InfoEditStep2Activity$MaleClickListener clickListener,
        View view,
        JoinPoint joinPoint) {
        // 1 selects male. updateGenderSelection shows the male-selected icons for it and sends it
        // to the server as sex 0.
        InfoEditStep2Activity.setSelectedGender(clickListener.outer,1);
        InfoEditStep2Activity.refreshGenderViews(clickListener.outer);
    }
}
