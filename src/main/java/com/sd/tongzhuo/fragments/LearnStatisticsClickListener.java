/*
 * Opens the learning statistics screen from the profile page. A tap travels to
 * ClickAspect.aroundClick as a closure holding this listener, the view and a join point built from
 * the class-load static part. handleClick receives the same values and starts
 * LearnStatisticsActivity without extras.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnStatisticsClickListener_AjcClosure13;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//学习统计
public class LearnStatisticsClickListener implements android.view.View.OnClickListener{
    /**
     * Set by the static block below; the null initializer must keep running before it.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnStatisticsClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment field is not part of the join point itself; it reaches handleClick through
        // the listener in the closure array.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new LearnStatisticsClickListener_AjcClosure13(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Starts the activity from the fragment without logging any analytics event.
     */
    public static final void handleClick(LearnStatisticsClickListener learnStatisticsClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        Intent intent = new Intent(learnStatisticsClickListener.fragment.getActivity(), LearnStatisticsActivity.class);
        learnStatisticsClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", LearnStatisticsClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$16", "android.view.View", "v", "", "void"), 427);
    }
}
