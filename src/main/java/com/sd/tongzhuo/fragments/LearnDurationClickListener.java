/*
 * Opens the learning duration screen from the profile page. onClick passes a closure of this
 * listener, the view and a fresh join point to ClickAspect.aroundClick. handleClick takes those
 * same values and starts MyLearnDurationActivity, with no extras and no analytics event.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnDurationClickListener_AjcClosure9;

import com.sd.tongzhuo.user.activity.MyLearnDurationActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//学习时长
public class LearnDurationClickListener implements android.view.View.OnClickListener{
    /**
     * Filled by the static block that follows; that block must stay after this null initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnDurationClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point pairs the static part from class load with this listener and the tapped
        // view.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new LearnDurationClickListener_AjcClosure9(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Starts the activity with the fragment's host activity as context.
     */
    public static final void handleClick(LearnDurationClickListener learnDurationClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        Intent intent = new Intent(learnDurationClickListener.fragment.getActivity(), MyLearnDurationActivity.class);
        learnDurationClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", LearnDurationClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$14", "android.view.View", "v", "", "void"), 410);
    }
}
