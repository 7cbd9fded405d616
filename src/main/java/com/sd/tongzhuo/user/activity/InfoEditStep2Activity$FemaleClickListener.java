/*
 * Handles a tap on the female icon in the second profile step. Like the other listeners, it passes
 * the click through the click aspect with a join point built from a static part made once at class
 * load. handleFemaleClick stores gender 2 in the activity and then asks the activity to refresh
 * its icons. That refresh also saves the choice if it differs from the last saved one.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.user.activity.FemaleClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InfoEditStep2Activity$FemaleClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public final InfoEditStep2Activity outer;

    public InfoEditStep2Activity$FemaleClickListener(InfoEditStep2Activity outer) {
        this.outer = outer;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("InfoEditStep2Activity.java",
            InfoEditStep2Activity$FemaleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1",
                "onClick",
                "com.sd.tongzhuo.user.activity.InfoEditStep2Activity$3",
                "android.view.View",
                "v",
                "",
                "void"),
            73);
    }

    // The click is handed to the click aspect, which runs handleFemaleClick through the closure
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] objArr = new Object[]{this, v, joinPoint};
        aspect.aroundClick(new FemaleClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    public static final void handleFemaleClick(
        InfoEditStep2Activity$FemaleClickListener clickListener,
        View view,
        JoinPoint joinPoint) {
        // 2 selects female. updateGenderSelection treats every value other than 1 this way and
        // sends it to the server as sex 1.
        InfoEditStep2Activity.setSelectedGender(clickListener.outer,2);
        InfoEditStep2Activity.refreshGenderViews(clickListener.outer);
    }
}
