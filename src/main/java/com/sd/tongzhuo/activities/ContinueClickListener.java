/*
 * Handles the continue button of CustomDialogActivity: it posts a MessageEvent with code 21 on the
 * default EventBus, opens LearnTimeDoneShareActivity and closes the dialog activity. As with the
 * other listeners here, onClick wraps the click in a join point built from the static part made at
 * class load and passes a closure to the click aspect, which then reaches handleContinueClick.
 */
package com.sd.tongzhuo.activities;

import android.content.Intent;
import android.view.View;

import common.app.core.aspect.ContinueClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class ContinueClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final CustomDialogActivity activity;

    public ContinueClickListener(CustomDialogActivity activity) {
        this.activity = activity;
    }

    // The click is routed through the click aspect, which then runs handleContinueClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new ContinueClickClosure(new Object[] {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleContinueClick(ContinueClickListener this_, View v, JoinPoint joinPoint) {
        EventBus.getDefault().post(new MessageEvent(21));
        // The share screen is started before finish, so it is requested from the still-running
        // dialog activity's context.
        Intent intent = new Intent(this_.activity, LearnTimeDoneShareActivity.class);
        this_.activity.startActivity(intent);
        this_.activity.finish();
    }

    static {
        Factory factory = new Factory("CustomDialogActivity.java", ContinueClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.activities.CustomDialogActivity$1", "android.view.View", "v", "", "void"),
                56);
    }
}
