/*
 * Opens the user's learning-life screen. A tap builds a join point and hands
 * ClickAspect.aroundClick a closure of listener, view and join point. handleClick takes the same
 * three values, sends a Umeng event and starts MyLearnLifeActivity through the fragment.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnLifeClickListener_AjcClosure11;

import com.sd.tongzhuo.user.activity.MyLearnLifeActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//我的学习生活
public class LearnLifeClickListener implements android.view.View.OnClickListener{
    /**
     * Holds the static part that the static block below builds once per class load, after this
     * null assignment.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnLifeClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tap gets a new join point, while the static part is shared by all instances of this
        // listener.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new LearnLifeClickListener_AjcClosure11(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The analytics event and the Intent both use the owning fragment's host activity.
     */
    public static final void handleClick(LearnLifeClickListener learnLifeClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        MobclickAgent.onEvent(learnLifeClickListener.fragment.getActivity(),"TAB_ME_LIFE");
        Intent intent = new Intent(learnLifeClickListener.fragment.getActivity(), MyLearnLifeActivity.class);
        learnLifeClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", LearnLifeClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$15", "android.view.View", "v", "", "void"), 418);
    }
}
