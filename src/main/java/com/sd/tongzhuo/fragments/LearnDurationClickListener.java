package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnDurationClickListener_AjcClosure9;

import com.sd.tongzhuo.user.activity.MyLearnDurationActivity;

import l.a.a.a_2;
import l.a.b.b.b_2;

//学习时长
public class LearnDurationClickListener implements android.view.View.OnClickListener{
    /**
     * Join point created once, when the class loads, and reused on every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnDurationClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new LearnDurationClickListener_AjcClosure9(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Opens MyLearnDurationActivity. It sends no analytics event and passes no extras.
     */
    public static final void handleClick(LearnDurationClickListener learnDurationClickListener, View v, a_2 linkClosureAndJoinPoint){
        Intent intent = new Intent(learnDurationClickListener.fragment.getActivity(), MyLearnDurationActivity.class);
        learnDurationClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", LearnDurationClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$14", "android.view.View", "v", "", "void"), 410);
    }
}
