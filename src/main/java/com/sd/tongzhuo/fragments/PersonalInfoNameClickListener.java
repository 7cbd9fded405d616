package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.PersonalInfoNameClickListener_AjcClosure5;

import com.sd.tongzhuo.user.activity.PersonalInfoActivity;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Same action as PersonalInfoClickListener, attached to the name view instead of the name layout.
 */
public class PersonalInfoNameClickListener implements android.view.View.OnClickListener{
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public PersonalInfoNameClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new PersonalInfoNameClickListener_AjcClosure5(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Opens PersonalInfoActivity for the current userId, which is -1 if none has been stored.
     */
    public static final void handleClick(PersonalInfoNameClickListener personalInfoClickListener, View v, a_2 linkClosureAndJoinPoint){
        Intent intent = new Intent(personalInfoClickListener.fragment.getActivity(), PersonalInfoActivity.class);
        intent.putExtra("userId", MyZoneFragment.getUserId(personalInfoClickListener.fragment));
        personalInfoClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", PersonalInfoNameClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$12", "android.view.View", "view", "", "void"), 381);
    }
}
