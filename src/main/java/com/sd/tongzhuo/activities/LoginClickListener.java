/*
 * Handles the login button on the guide screen. A click is wrapped with its AspectJ join point and
 * handed to ClickAspect's around advice instead of being acted on directly. loginClick is the body
 * that logs a LOGIN event, opens LoginActivity and finishes the guide screen. The static
 * join-point description is built once, when the class loads, before any click.
 */
package com.sd.tongzhuo.activities;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.app.core.aspect.LoginClickClosure;

import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginClickListener implements View.OnClickListener {

    /**
     * Set by initStaticParts from the static initializer, and reused by every onClick to make its
     * join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;

    public final GuideLoginActivity activity;

    static {
        initStaticParts();
    }

    public LoginClickListener(GuideLoginActivity activity) {
        this.activity = activity;
    }

    // onClick 织入点的静态信息
    public static void initStaticParts() {
        Factory factory = new Factory("GuideLoginActivity.java", LoginClickListener.class);
        // Describes the execution of onClick(View v) returning void. The declaring type name and
        // the number 273 are recorded in the join point exactly as given here.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.GuideLoginActivity$3", "android.view.View", "v", "",
                        "void"), 273);
    }

    @Override
    public void onClick(View v) {
        // 经由点击切面执行 loginClick
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // args holds this listener, the view and the join point, in the same order as loginClick's
        // parameters.
        aspect.aroundClick(new LoginClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so the listener is passed in explicitly; the view and the join point are accepted
     * but not used.
     */
    public static final void loginClick(LoginClickListener loginClickListener, View view, JoinPoint joinPoint) {
        MobclickAgent.onEvent(loginClickListener.activity, "LOGIN");
        Intent intent = new Intent(loginClickListener.activity, LoginActivity.class);
        loginClickListener.activity.startActivity(intent);
        loginClickListener.activity.finish();
    }
}
