/*
 * Opens the profile detail screen when the name view itself is tapped. onClick wraps this
 * listener, the view and a fresh join point in a closure for ClickAspect.aroundClick. handleClick
 * accepts those values, reads the user id through MyZoneFragment.getUserId and starts
 * PersonalInfoActivity with it.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.PersonalInfoNameClickListener_AjcClosure5;

import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoNameClickListener implements android.view.View.OnClickListener{
    /**
     * Set once by the static block that follows; that block must keep running after this null
     * assignment.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public PersonalInfoNameClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new PersonalInfoNameClickListener_AjcClosure5(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Sends the same "userId" long extra as PersonalInfoClickListener, so both taps land on the
     * same screen.
     */
    public static final void handleClick(PersonalInfoNameClickListener personalInfoClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        Intent intent = new Intent(personalInfoClickListener.fragment.getActivity(), PersonalInfoActivity.class);
        intent.putExtra("userId", MyZoneFragment.getUserId(personalInfoClickListener.fragment));
        personalInfoClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", PersonalInfoNameClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$12", "android.view.View", "view", "", "void"), 381);
    }
}
