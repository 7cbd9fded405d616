/*
 * Opens the share dialog for one unused invite code when its row is clicked, passing the click
 * through an AspectJ join point first. onClick builds the join point from the static part set at
 * class load. It then wraps listener, view and join point in an InviteCodeClickClosure and hands
 * it to ClickAspect.aroundClick. onClickBody reads the code, link and user name from the bean and
 * calls showShareDialog on the activity.
 */
package com.sd.tongzhuo.user.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import common.app.base.aop.closure.InviteCodeClickClosure;

import com.sd.tongzhuo.user.bean.InviteCodeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteCodeClickListener implements View.OnClickListener {
    // Static part of the join point for onClick, built once when the class loads.
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final InviteNewCodeActivity activity;
    /**
     * The adapter makes a new listener each time it binds an unused code, so this bean is the one
     * shown in that row.
     */
    public final InviteCodeBean bean;

    static {
        initJoinPoint();
    }

    public InviteCodeClickListener(InviteNewCodeActivity activity, InviteCodeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public static void initJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("InviteNewCodeActivity.java", InviteCodeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.InviteNewCodeActivity$InviteCodeAdapter$1",
                "android.view.View", "v", "", "void"), 484);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new InviteCodeClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Actual click work, run by the aspect through the closure.
    public static final void onClickBody(InviteCodeClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.showShareDialog(listener.bean.getCode(), listener.bean.getLink(), listener.bean.getUserName());
    }
}
