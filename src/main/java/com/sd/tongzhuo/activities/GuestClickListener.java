/*
 * Handles the guest button on the guide screen. A click is not acted on directly: it is wrapped
 * with its AspectJ join point and handed to ClickAspect's around advice. guestClick is the body
 * that logs a GUEST event, saves a guest uid, opens MainActivity and finishes the guide screen.
 * The static join-point description is built once, when the class loads, before any click.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.app.core.aspect.GuestClickClosure;

import com.sd.tongzhuo.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GuestClickListener implements View.OnClickListener {

    /**
     * Set by initStaticParts from the static initializer, and reused by every onClick to make its
     * join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;

    public final GuideLoginActivity activity;

    static {
        initStaticParts();
    }

    public GuestClickListener(GuideLoginActivity activity) {
        this.activity = activity;
    }

    // onClick 织入点的静态信息
    public static void initStaticParts() {
        Factory factory = new Factory("GuideLoginActivity.java", GuestClickListener.class);
        // Describes the execution of onClick(View v) returning void. The declaring type name and
        // the number 261 are recorded in the join point exactly as given here.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.GuideLoginActivity$2", "android.view.View", "v", "",
                        "void"), 261);
    }

    @Override
    public void onClick(View v) {
        // 经由点击切面执行 guestClick
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // args holds this listener, the view and the join point, in the same order as guestClick's
        // parameters.
        aspect.aroundClick(new GuestClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so the listener is passed in explicitly; the view and the join point are accepted
     * but not used. The uid is saved before MainActivity starts, so it is already in the
     * preferences when the main screen reads them.
     */
    public static final void guestClick(GuestClickListener guestClickListener, View view, JoinPoint joinPoint) {
        MobclickAgent.onEvent(guestClickListener.activity, "GUEST");
        guestClickListener.activity.saveGuestUid();
        Intent intent = new Intent(guestClickListener.activity, MainActivity.class);
        guestClickListener.activity.startActivity(intent);
        guestClickListener.activity.finish();
    }
}
