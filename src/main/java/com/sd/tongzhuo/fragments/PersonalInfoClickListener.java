/*
 * Opens the profile detail screen when the name row is tapped. A tap goes to
 * ClickAspect.aroundClick as a closure of this listener, the view and a join point built from the
 * static part prepared at class load. handleClick takes those same three values and starts
 * PersonalInfoActivity for the fragment's user id.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.PersonalInfoClickListener_AjcClosure3;

import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//view person info
public class PersonalInfoClickListener implements android.view.View.OnClickListener{
    /**
     * Built by the static block below, which runs after this null initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public PersonalInfoClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new PersonalInfoClickListener_AjcClosure3(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Its body matches PersonalInfoNameClickListener; the fragment attaches this one to the name
     * row and the other to the name view.
     */
    public static final void handleClick(PersonalInfoClickListener personalInfoClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        Intent intent = new Intent(personalInfoClickListener.fragment.getActivity(), PersonalInfoActivity.class);
        // Passes the id that initViews read from preferences as a long extra, or -1 when none was
        // stored.
        intent.putExtra("userId", MyZoneFragment.getUserId(personalInfoClickListener.fragment));
        personalInfoClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", PersonalInfoClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$11", "android.view.View", "view", "", "void"), 371);
    }
}
