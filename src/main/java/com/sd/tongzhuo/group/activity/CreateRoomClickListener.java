/*
 * Routes a tap on the start-lesson button through the shared ClickAspect before the activity's VIP
 * check runs. onClick packs the listener, the view and a runtime JoinPoint into an array and wraps
 * it in a CreateRoomClickClosure. It then hands that closure to aroundClick. The static
 * invokeCheckVipFromClick holds the actual action. The static joinPoint is assigned when the class
 * loads, so it exists before any click.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 校验VIP权限，打开创建连麦房间的界面
 */
public class CreateRoomClickListener implements View.OnClickListener {

    public final DakaGroupMemActivity activity;

    public CreateRoomClickListener(DakaGroupMemActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DakaGroupMemActivity.java", CreateRoomClickListener.class);
        // Built once per class load and reused by every instance's onClick.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupMemActivity$8", "android.view.View",
                        "v", "", "void"), 276);
    }

    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 点击后实际执行的逻辑
     */
    public static final void invokeCheckVipFromClick(CreateRoomClickListener listener, View view, JoinPoint proceedingJoinPoint) {
        // The view and join point are ignored; only the stored activity matters.
        DakaGroupMemActivity.invokeCheckVipCreateRoom(listener.activity);
    }

    @Override
    public void onClick(View view) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        ClickAspect aspect = ClickAspect
                .aspectOf();
        Object[] object = {this, view, proceedingJoinPoint};
        aspect.aroundClick(new CreateRoomClickClosure(object).linkClosureAndJoinPoint(69648));
    }
}
