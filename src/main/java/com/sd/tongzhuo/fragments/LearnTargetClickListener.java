/*
 * Opens the screen for setting a learning target. onClick builds a join point and gives
 * ClickAspect.aroundClick a closure with this listener, the view and that join point. handleClick
 * takes those three values, logs the target-tab event and starts SetLearnTargetActivity.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnTargetClickListener_AjcClosure27;

import com.sd.tongzhuo.user.activity.SetLearnTargetActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//学习目标
public class LearnTargetClickListener implements android.view.View.OnClickListener{

    /**
     * Assigned by initJoinPoints from the static block below, which runs after this null
     * initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnTargetClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new join point is created per tap from the shared static part.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new LearnTargetClickListener_AjcClosure27(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Sends the Umeng event before starting the activity through the fragment.
     */
    public static final void handleClick(LearnTargetClickListener learnTargetClickListener, View v, JoinPoint linkClosureAndJoinPoint) {
        MobclickAgent.onEvent(learnTargetClickListener.fragment.getActivity(), "TAB_ME_TARGET");
        Intent intent = new Intent(learnTargetClickListener.fragment.getActivity(), SetLearnTargetActivity.class);
        learnTargetClickListener.fragment.startActivity(intent);
    }

    /**
     * Builds the static part for an onClick(View) method execution, tagged with the source name
     * "MyZoneFragment.java" and the declaring type string given here.
     */
    public static void initJoinPoints(){
        Factory b = new Factory("MyZoneFragment.java", LearnTargetClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$8", "android.view.View", "v", "", "void"), 321);
    }
}
